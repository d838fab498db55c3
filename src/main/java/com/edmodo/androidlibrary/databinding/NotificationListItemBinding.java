/*
 * Binds one notification row with a RelativeLayout root. The row holds accept and decline progress
 * buttons, a tintable message icon, button and response containers, a nested profile-picture
 * binding, and four text views. inflate builds the tree from R.layout.notification_list_item and
 * passes it to bind. bind resolves every child by id in a fixed order and stops at the first one
 * that is absent, reporting its resource name. For the profile picture it finds the included view
 * first and then binds it through TvImageViewBinding, so the row holder carries a nested holder
 * instead of a raw view. The holder never changes after construction.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.tint.TintableImageView;

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressTextButton buttonAccept;

  @NonNull
  public final ProgressTextButton buttonDecline;

  @NonNull
  public final TintableImageView imageViewMessage;

  @NonNull
  public final LinearLayout linearLayoutButtonContainer;

  @NonNull
  public final LinearLayout linearLayoutResponseContainer;

  /**
   * A nested binding rather than a view: callers reach the profile picture's inner views through
   * it. The view it wraps comes from the profile_pic lookup.
   */
  @NonNull
  public final TvImageViewBinding profilePic;

  @NonNull
  public final TextView textViewDue;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textviewBody;

  @NonNull
  public final TextView tvCreateAt;

  private NotificationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressTextButton buttonAccept, @NonNull ProgressTextButton buttonDecline,
      @NonNull TintableImageView imageViewMessage,
      @NonNull LinearLayout linearLayoutButtonContainer,
      @NonNull LinearLayout linearLayoutResponseContainer, @NonNull TvImageViewBinding profilePic,
      @NonNull TextView textViewDue, @NonNull TextView textViewMessage,
      @NonNull TextView textviewBody, @NonNull TextView tvCreateAt) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.imageViewMessage = imageViewMessage;
    this.linearLayoutButtonContainer = linearLayoutButtonContainer;
    this.linearLayoutResponseContainer = linearLayoutResponseContainer;
    this.profilePic = profilePic;
    this.textViewDue = textViewDue;
    this.textViewMessage = textViewMessage;
    this.textviewBody = textviewBody;
    this.tvCreateAt = tvCreateAt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets parent's layout params. It is
    // then added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      // There are nine lookups, checked in this order: accept, decline, message icon, button
      // container, response container, profile_pic, due, message, body, created-at. For example,
      // if both button_decline and tv_create_at are absent, the error names button_decline.
      id = R.id.button_accept;
      ProgressTextButton buttonAccept = rootView.findViewById(id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_decline;
      ProgressTextButton buttonDecline = rootView.findViewById(id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.image_view_message;
      TintableImageView imageViewMessage = rootView.findViewById(id);
      if (imageViewMessage == null) {
        break missingId;
      }

      id = R.id.linear_layout_button_container;
      LinearLayout linearLayoutButtonContainer = rootView.findViewById(id);
      if (linearLayoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.linear_layout_response_container;
      LinearLayout linearLayoutResponseContainer = rootView.findViewById(id);
      if (linearLayoutResponseContainer == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      // Typed as a plain View because only its existence is checked here; the nested binding
      // handles its contents.
      View profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }
      // Runs only after the null check, so TvImageViewBinding.bind never receives null here. Any
      // exception it throws leaves this method directly and does not pass through the missing-id
      // report below.
      TvImageViewBinding binding_profilePic = TvImageViewBinding.bind(profilePic);

      id = R.id.text_view_due;
      TextView textViewDue = rootView.findViewById(id);
      if (textViewDue == null) {
        break missingId;
      }

      id = R.id.text_view_message;
      TextView textViewMessage = rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textview_body;
      TextView textviewBody = rootView.findViewById(id);
      if (textviewBody == null) {
        break missingId;
      }

      id = R.id.tv_create_at;
      TextView tvCreateAt = rootView.findViewById(id);
      if (tvCreateAt == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or ClassCastException is thrown. The nested
      // binding is passed in place of the raw profile view.
      return new NotificationListItemBinding((RelativeLayout) rootView, buttonAccept, buttonDecline,
          imageViewMessage, linearLayoutButtonContainer, linearLayoutResponseContainer,
          binding_profilePic, textViewDue, textViewMessage, textviewBody, tvCreateAt);
    }
    // Only views looked up in this method reach this point, so the name always belongs to one of
    // this layout's own ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
