/*
 * Wraps the chat_bubble_me_image layout so callers get typed references to its RelativeLayout root
 * and its rounded image child. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up the image by id and reuses the root as chatMessageRoot. If the image is absent, it
 * throws a NullPointerException naming that id.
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

public final class ChatBubbleMeImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView chatBubble;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  private ChatBubbleMeImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView chatBubble, @NonNull RelativeLayout chatMessageRoot) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatMessageRoot = chatMessageRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and attaching happens
    // below; a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.chat_bubble_me_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMeImageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chat_bubble;
      RoundedImageView chatBubble = rootView.findViewById(id);
      if (chatBubble == null) {
        break missingId;
      }

      // chatMessageRoot is the root itself, cast to RelativeLayout, not a separate child.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;

      return new ChatBubbleMeImageBinding((RelativeLayout) rootView, chatBubble, chatMessageRoot);
    }
    // id still holds the last id tried, so the message names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
