/*
 * Binds the chat_bubble_me_file layout, whose RelativeLayout root is the only view exposed, once
 * through getRoot() and once as chatMessageRoot. bind null-checks the view, casts it and stores it
 * in both places.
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

public final class ChatBubbleMeFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  private ChatBubbleMeFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatMessageRoot) {
    this.rootView = rootView;
    this.chatMessageRoot = chatMessageRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bubble_me_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMeFileBinding bind(@NonNull View rootView) {
    // Rejects null with the message "rootView". No child lookups follow, so this is the only
    // missing-view failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id: chatMessageRoot is the root itself, and a root that is not a RelativeLayout
    // throws ClassCastException here.
    RelativeLayout chatMessageRoot = (RelativeLayout) rootView;

    return new ChatBubbleMeFileBinding((RelativeLayout) rootView, chatMessageRoot);
  }
}
