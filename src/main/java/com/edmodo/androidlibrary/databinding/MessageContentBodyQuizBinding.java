/*
 * Binds the quiz message body layout, a LinearLayout root with no child views looked up. inflate
 * builds the tree and passes it to bind. bind rejects null, casts the root, and stores it as both
 * the root and messageBody.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MessageContentBodyQuizBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as messageBody.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageBody;

  private MessageContentBodyQuizBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageBody) {
    this.rootView = rootView;
    this.messageBody = messageBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContentBodyQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentBodyQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_content_body_quiz, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentBodyQuizBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only explicit check in bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException here.
    LinearLayout messageBody = (LinearLayout) rootView;

    return new MessageContentBodyQuizBinding((LinearLayout) rootView, messageBody);
  }
}
