/*
 * Holds typed references to the views of the assignment_submission_sequence_item layout, including
 * a nested binding for the vLine view. The inflate overloads build the tree and pass its root to
 * bind. bind looks up each required child, wraps vLine with DividerLineViewGrayBinding.bind and
 * constructs the instance. A missing child stops construction with a NullPointerException that
 * names its resource.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentSubmissionSequenceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, filled in bind by casting the root, so the root must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flOrderContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvOrder;

  /**
   * Nested binding built from the view with ID vLine, not the raw view itself.
   */
  @NonNull
  public final DividerLineViewGrayBinding vLine;

  private AssignmentSubmissionSequenceItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOrderContainer, @NonNull ImageView ivArrow,
      @NonNull TextView tvOrder, @NonNull DividerLineViewGrayBinding vLine) {
    this.rootView = rootView;
    this.flOrderContainer = flOrderContainer;
    this.ivArrow = ivArrow;
    this.tvOrder = tvOrder;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentSubmissionSequenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSubmissionSequenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still takes layout params from a non-null parent before the optional
    // manual attach. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.assignment_submission_sequence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentSubmissionSequenceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id records each ID before its lookup runs, so the failure path below reports whichever
    // required view was absent first.
    missingId: {
      FrameLayout flOrderContainer = (FrameLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing vLine is reported by this method
      // with this layout's resource name instead of being passed on to the nested bind.
      DividerLineViewGrayBinding binding_vLine = DividerLineViewGrayBinding.bind(vLine);

      return new AssignmentSubmissionSequenceItemBinding((FrameLayout) rootView,
          flOrderContainer, ivArrow, tvOrder, binding_vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
