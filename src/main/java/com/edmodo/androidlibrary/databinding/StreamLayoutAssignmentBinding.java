/*
 * Wraps the stream_layout_assignment resource, whose only bound view is its LinearLayout root. The
 * inflate overloads inflate the layout and call bind, which just null-checks and casts the root.
 * The result is that getRoot and the public field rootView return the same object.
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

public final class StreamLayoutAssignmentBinding implements ViewBinding {
  /**
   * The private field is named root because the public field below is named rootView. Both hold
   * the same LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  private StreamLayoutAssignmentBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StreamLayoutAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_layout_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutAssignmentBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout rootView_ = (LinearLayout) rootView;

    return new StreamLayoutAssignmentBinding((LinearLayout) rootView, rootView_);
  }
}
