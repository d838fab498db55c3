/*
 * Holds typed references to the views of the assignment_submission_item layout, so callers need
 * not look them up by ID. Either inflate overload builds the view tree and hands its root to bind,
 * which resolves each required child by ID and constructs the instance. bind can also wrap a tree
 * that was inflated elsewhere. All fields are final once built.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentSubmissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the root itself rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout llSubmissionContainer;

  @NonNull
  public final TextView tbSubmissionContent;

  @NonNull
  public final TextView tvRequestResubmission;

  @NonNull
  public final TextView tvSubmitDate;

  private AssignmentSubmissionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSubmissionContainer, @NonNull TextView tbSubmissionContent,
      @NonNull TextView tvRequestResubmission, @NonNull TextView tvSubmitDate) {
    this.rootView = rootView;
    this.llSubmissionContainer = llSubmissionContainer;
    this.tbSubmissionContent = tbSubmissionContent;
    this.tvRequestResubmission = tvRequestResubmission;
    this.tvSubmitDate = tvSubmitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentSubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a container and stays
    // detached, so the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout params, and attaching by
    // hand afterwards keeps one path into bind. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.assignment_submission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentSubmissionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so breaking out of this block lets the code below name the
    // first missing view. Lookups run in field order, so if tbSubmissionContent and tvSubmitDate
    // are both absent, only tbSubmissionContent's resource name appears in the message.
    missingId: {
      LinearLayout llSubmissionContainer = (LinearLayout) rootView;

      id = R.id.tbSubmissionContent;
      TextView tbSubmissionContent = rootView.findViewById(id);
      if (tbSubmissionContent == null) {
        break missingId;
      }

      id = R.id.tvRequestResubmission;
      TextView tvRequestResubmission = rootView.findViewById(id);
      if (tvRequestResubmission == null) {
        break missingId;
      }

      id = R.id.tvSubmitDate;
      TextView tvSubmitDate = rootView.findViewById(id);
      if (tvSubmitDate == null) {
        break missingId;
      }

      return new AssignmentSubmissionItemBinding((LinearLayout) rootView, llSubmissionContainer,
          tbSubmissionContent, tvRequestResubmission, tvSubmitDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
