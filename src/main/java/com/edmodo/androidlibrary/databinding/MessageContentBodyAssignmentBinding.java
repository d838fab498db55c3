/*
 * Binds the assignment message body layout, whose only bound view is its LinearLayout root.
 * inflate builds the tree and passes it to bind. bind checks for null, casts the root, and stores
 * it both as the private root and as messageBody.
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

public final class MessageContentBodyAssignmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as messageBody.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageBody;

  private MessageContentBodyAssignmentBinding(@NonNull LinearLayout rootView,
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
  public static MessageContentBodyAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentBodyAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_content_body_assignment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentBodyAssignmentBinding bind(@NonNull View rootView) {
    // No child lookups happen, so this is the only explicit check before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout messageBody = (LinearLayout) rootView;

    return new MessageContentBodyAssignmentBinding((LinearLayout) rootView, messageBody);
  }
}
