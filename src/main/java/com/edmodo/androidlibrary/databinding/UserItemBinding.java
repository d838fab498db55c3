/*
 * Holds typed references to the views of the user_item layout, so callers reach them without their
 * own lookups. Either inflate overload builds the layout and hands its root to bind. bind finds
 * nine required children by id, wraps the avatar child in a TvImageViewBinding, and stores them
 * with the RelativeLayout root in final fields. Instances are only created through bind, so every
 * field is set once and none is null. A missing child stops construction with an exception naming
 * the absent id, rather than returning a partial binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoCheckBox;
import com.edmodo.app.widget.tint.TintableImageView;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdmodoCheckBox checkBoxSelected;

  @NonNull
  public final FrameLayout frameLayoutIconContainer;

  @NonNull
  public final TintableImageView imageViewArrow;

  /**
   * A nested binding for the avatar's included layout rather than a plain view, so that layout's
   * own children are reached through its fields.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final LinearLayout linearLayoutNameContainer;

  @NonNull
  public final TintableImageView tbMessages;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewUsername;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private UserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EdmodoCheckBox checkBoxSelected, @NonNull FrameLayout frameLayoutIconContainer,
      @NonNull TintableImageView imageViewArrow, @NonNull TvImageViewBinding imageViewAvatar,
      @NonNull LinearLayout linearLayoutNameContainer, @NonNull TintableImageView tbMessages,
      @NonNull TextView textViewTitle, @NonNull TextView textviewName,
      @NonNull TextView textviewUsername) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.frameLayoutIconContainer = frameLayoutIconContainer;
    this.imageViewArrow = imageViewArrow;
    this.imageViewAvatar = imageViewAvatar;
    this.linearLayoutNameContainer = linearLayoutNameContainer;
    this.tbMessages = tbMessages;
    this.textViewTitle = textViewTitle;
    this.textviewName = textviewName;
    this.textviewUsername = textviewUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout params that fit that container; it is attached by
    // the step below, and only when asked. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first one missing.
    int id;
    // Each failed lookup breaks out while id still holds that child's id. For example, if
    // check_box_selected is found but frameLayoutIconContainer is not, id is
    // R.id.frameLayoutIconContainer when the block is left.
    missingId: {
      id = R.id.check_box_selected;
      EdmodoCheckBox checkBoxSelected = rootView.findViewById(id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      id = R.id.frameLayoutIconContainer;
      FrameLayout frameLayoutIconContainer = rootView.findViewById(id);
      if (frameLayoutIconContainer == null) {
        break missingId;
      }

      id = R.id.image_view_arrow;
      TintableImageView imageViewArrow = rootView.findViewById(id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.image_view_avatar;
      View imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // Wraps the found avatar view in its own binding before the remaining lookups go on.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.linearLayoutNameContainer;
      LinearLayout linearLayoutNameContainer = rootView.findViewById(id);
      if (linearLayoutNameContainer == null) {
        break missingId;
      }

      id = R.id.tb_messages;
      TintableImageView tbMessages = rootView.findViewById(id);
      if (tbMessages == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textview_name;
      TextView textviewName = rootView.findViewById(id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_username;
      TextView textviewUsername = rootView.findViewById(id);
      if (textviewUsername == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new UserItemBinding((RelativeLayout) rootView, checkBoxSelected, frameLayoutIconContainer,
          imageViewArrow, binding_imageViewAvatar, linearLayoutNameContainer, tbMessages,
          textViewTitle, textviewName, textviewUsername);
    }
    // Turns the numeric id into its full resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
