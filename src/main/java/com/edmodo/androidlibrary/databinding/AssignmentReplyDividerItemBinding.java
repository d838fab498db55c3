/*
 * Wraps the reply divider layout, which is a single TextView, so the root and its one field are
 * the same view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentReplyDividerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Is the root itself, the same object getRoot returns.
   */
  @NonNull
  public final TextView tvDividerDate;

  private AssignmentReplyDividerItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvDividerDate) {
    this.rootView = rootView;
    this.tvDividerDate = tvDividerDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentReplyDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentReplyDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_reply_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentReplyDividerItemBinding bind(@NonNull View rootView) {
    // The root is the only view used, so after this null test the sole remaining failure is the
    // cast to TextView below, which throws ClassCastException if the layout root is another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvDividerDate = (TextView) rootView;
    return new AssignmentReplyDividerItemBinding((TextView) rootView, tvDividerDate);
  }
}
