/*
 * Wraps the chat_bubble_them_shared_post layout, exposing its RelativeLayout root and an avatar
 * wrapped as a nested TvImageViewBinding; no other child is looked up. Both inflate overloads
 * route through bind. If the avatar is not found under the root, bind throws a
 * NullPointerException naming the avatar id.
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

public final class ChatBubbleThemSharedPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemSharedPostBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatMessageRoot, @NonNull TvImageViewBinding imageviewAvatar) {
    this.rootView = rootView;
    this.chatMessageRoot = chatMessageRoot;
    this.imageviewAvatar = imageviewAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleThemSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false takes layout params from it; parent must be non-null if
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.chat_bubble_them_shared_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemSharedPostBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // Same object as the root, kept as a separately named field.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      id = R.id.imageview_avatar;
      View imageviewAvatar = rootView.findViewById(id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      // The avatar view is wrapped, so callers reach its contents through imageviewAvatar rather
      // than a raw View.
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemSharedPostBinding((RelativeLayout) rootView, chatMessageRoot,
          binding_imageviewAvatar);
    }
    // The avatar is the only lookup, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
