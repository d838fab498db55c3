/*
 * Wraps the chat_bubble_me_shared_post layout, which exposes no child views. bind only checks the
 * root and casts it, and both inflate overloads build the tree and route through bind.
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

public final class ChatBubbleMeSharedPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  private ChatBubbleMeSharedPostBinding(@NonNull RelativeLayout rootView,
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
  public static ChatBubbleMeSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMeSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done separately, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_bubble_me_shared_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMeSharedPostBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail here, so without this check a null root would pass the cast
    // and yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up as the same object; a root that isn't a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout chatMessageRoot = (RelativeLayout) rootView;

    return new ChatBubbleMeSharedPostBinding((RelativeLayout) rootView, chatMessageRoot);
  }
}
