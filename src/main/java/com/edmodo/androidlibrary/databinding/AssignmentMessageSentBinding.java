/*
 * Wraps the message-sent layout, whose root is a FrameLayout, with no child references, so the
 * holder exposes only the root through getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentMessageSentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AssignmentMessageSentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachToRoot is false here; addView
    // attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.assignment_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentMessageSentBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the FrameLayout cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AssignmentMessageSentBinding((FrameLayout) rootView);
  }
}
