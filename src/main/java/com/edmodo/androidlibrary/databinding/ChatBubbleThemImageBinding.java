/*
 * Wraps the chat_bubble_them_image layout: a RelativeLayout root holding a rounded image and an
 * avatar bound as a nested TvImageViewBinding. inflate builds the tree and calls bind. bind
 * resolves the image first and the avatar second. Whichever is missing first is named in the
 * NullPointerException it throws.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class ChatBubbleThemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView chatBubble;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView chatBubble, @NonNull RelativeLayout chatMessageRoot,
      @NonNull TvImageViewBinding imageviewAvatar) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatMessageRoot = chatMessageRoot;
    this.imageviewAvatar = imageviewAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleThemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params without attaching it yet.
    View root = inflater.inflate(R.layout.chat_bubble_them_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemImageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // Order matters for the error: with both views missing, only chat_bubble is reported.
      id = R.id.chat_bubble;
      RoundedImageView chatBubble = rootView.findViewById(id);
      if (chatBubble == null) {
        break missingId;
      }

      // The root doubles as chatMessageRoot; a non-RelativeLayout root fails here with
      // ClassCastException.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      id = R.id.imageview_avatar;
      View imageviewAvatar = rootView.findViewById(id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      // The nested binding is built only after the avatar is known to exist.
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemImageBinding((RelativeLayout) rootView, chatBubble, chatMessageRoot,
          binding_imageviewAvatar);
    }
    // id is either R.id.chat_bubble or R.id.imageview_avatar, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
