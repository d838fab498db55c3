/*
 * Binds the stream_enterprise_new_message_header_item resource, a LinearLayout with an avatar, a
 * picture button and a new-message text view. The avatar is an included layout, so bind finds it
 * as a plain View and wraps it in its own TvImageViewBinding. The other two views are used
 * directly. Lookups run in the order avatar, picture button, text. The first one that is missing
 * stops bind and throws a NullPointerException naming its ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class StreamEnterpriseNewMessageHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a nested binding. Callers reach the avatar's inner views through it, and its
   * root through getRoot.
   */
  @NonNull
  public final TvImageViewBinding ivAvatar;

  @NonNull
  public final TintableImageView ivTakePicture;

  @NonNull
  public final TextView tvNewMessage;

  private StreamEnterpriseNewMessageHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TvImageViewBinding ivAvatar, @NonNull TintableImageView ivTakePicture,
      @NonNull TextView tvNewMessage) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivTakePicture = ivTakePicture;
    this.tvNewMessage = tvNewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamEnterpriseNewMessageHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamEnterpriseNewMessageHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_enterprise_new_message_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamEnterpriseNewMessageHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      View ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }
      // The avatar is wrapped only after the null check, so TvImageViewBinding.bind is never
      // handed a null view from here. Any failure inside that call surfaces before the remaining
      // lookups run.
      TvImageViewBinding binding_ivAvatar = TvImageViewBinding.bind(ivAvatar);

      id = R.id.iv_take_picture;
      TintableImageView ivTakePicture = rootView.findViewById(id);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.tv_new_message;
      TextView tvNewMessage = rootView.findViewById(id);
      if (tvNewMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds. If the root has another
      // type, the cast throws ClassCastException.
      return new StreamEnterpriseNewMessageHeaderItemBinding((LinearLayout) rootView,
          binding_ivAvatar, ivTakePicture, tvNewMessage);
    }
    // The numeric ID is converted to its resource name so that the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
