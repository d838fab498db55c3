/*
 * Wraps the chat_bubble_them_text layout: a RelativeLayout root with an EdmojiTextView and an
 * avatar held as a nested TvImageViewBinding. inflate builds the tree and calls bind. bind
 * resolves the text view, then the avatar. It throws a NullPointerException naming whichever is
 * missing first.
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
import com.edmodo.app.page.chat.view.EdmojiTextView;

public final class ChatBubbleThemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdmojiTextView chatBubble;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemTextBinding(@NonNull RelativeLayout rootView,
      @NonNull EdmojiTextView chatBubble, @NonNull RelativeLayout chatMessageRoot,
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
  public static ChatBubbleThemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; addView attaches the root when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_them_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // Searched before the avatar, so with both absent the error names chat_bubble.
      id = R.id.chat_bubble;
      EdmojiTextView chatBubble = rootView.findViewById(id);
      if (chatBubble == null) {
        break missingId;
      }

      // The root doubles as chatMessageRoot; the cast fails with ClassCastException for any other
      // root type.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      id = R.id.imageview_avatar;
      View imageviewAvatar = rootView.findViewById(id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      // Built only after the avatar lookup succeeds; callers reach the avatar's contents through
      // this nested binding.
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemTextBinding((RelativeLayout) rootView, chatBubble, chatMessageRoot,
          binding_imageviewAvatar);
    }
    // id holds R.id.chat_bubble or R.id.imageview_avatar, depending on which lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
