/*
 * Wraps the chat_highlight_view layout, whose root view is itself the highlight section, so bind
 * does no child lookup. The inflate overloads build the tree and pass it to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ChatHighlightViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View highlightSection;

  private ChatHighlightViewBinding(@NonNull View rootView, @NonNull View highlightSection) {
    this.rootView = rootView;
    this.highlightSection = highlightSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHighlightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHighlightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; it must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.chat_highlight_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHighlightViewBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this is the only check that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // rootView and highlightSection are the same View; no cast is needed since both fields are
    // typed as View.
    return new ChatHighlightViewBinding(rootView, rootView);
  }
}
