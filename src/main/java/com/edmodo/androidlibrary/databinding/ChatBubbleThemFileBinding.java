/*
 * Wraps the chat_bubble_them_file layout, exposing the RelativeLayout root and an avatar that is
 * itself bound as a nested TvImageViewBinding. inflate builds the tree and calls bind. bind finds
 * the avatar by id and wraps it. If the avatar is absent, it throws a NullPointerException naming
 * the id.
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

public final class ChatBubbleThemFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemFileBinding(@NonNull RelativeLayout rootView,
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
  public static ChatBubbleThemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView runs on it when attachToParent is true, so it
    // must then be non-null.
    View root = inflater.inflate(R.layout.chat_bubble_them_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemFileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // chatMessageRoot is the root, cast before any lookup.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      id = R.id.imageview_avatar;
      // Found as a plain View and handed to TvImageViewBinding.bind, so this class keeps the
      // nested binding rather than the view.
      View imageviewAvatar = rootView.findViewById(id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemFileBinding((RelativeLayout) rootView, chatMessageRoot,
          binding_imageviewAvatar);
    }
    // The avatar is the only lookup, so its id is the only one that can reach here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
