/*
 * Binds the recipient row layout, a RelativeLayout, to an arrow icon, two TextViews and a nested
 * avatar layout. The inflate methods feed their root to bind, which finds each child by id in a
 * fixed order and throws NullPointerException naming the first one missing. The avatar is held not
 * as a view but as its own TvImageViewBinding, built from the child found under image_view_avatar.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class AssignmentRecipientItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintableImageView imageViewArrowRight;

  /**
   * A nested binding rather than a view; its root is the view found under image_view_avatar.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final TextView textViewLate;

  @NonNull
  public final TextView textViewName;

  private AssignmentRecipientItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TintableImageView imageViewArrowRight, @NonNull TvImageViewBinding imageViewAvatar,
      @NonNull TextView textViewLate, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.imageViewArrowRight = imageViewArrowRight;
    this.imageViewAvatar = imageViewAvatar;
    this.textViewLate = textViewLate;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentRecipientItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order arrow, avatar, late, name, and each break leaves id set to the
    // failing one; with both text views missing, the error names text_view_late.
    missingId: {
      id = R.id.imageViewArrowRight;
      TintableImageView imageViewArrowRight = rootView.findViewById(id);
      if (imageViewArrowRight == null) {
        break missingId;
      }

      id = R.id.image_view_avatar;
      View imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // The avatar child is passed to TvImageViewBinding.bind before the remaining text views are
      // checked, so that binding is built even when a later lookup then fails.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.text_view_late;
      TextView textViewLate = rootView.findViewById(id);
      if (textViewLate == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      return new AssignmentRecipientItemBinding((RelativeLayout) rootView, imageViewArrowRight,
          binding_imageViewAvatar, textViewLate, textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
