/*
 * Binds the layout inflated from fragment_submission_detail: a FrameLayout root, six directly
 * typed views and one nested binding for the view under no_data_view. bind looks the views up in
 * field order and wraps the no_data_view subtree in a NoDataNoRefreshViewBinding as soon as that
 * view is found. Only then does it continue with the remaining lookups, so a finished instance
 * holds all seven references and none is left null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentSubmissionDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachmentsView;

  @NonNull
  public final Button buttonAttach;

  @NonNull
  public final LinearLayout linearLayoutSubmittedAssignment;

  /**
   * Holds a NoDataNoRefreshViewBinding rather than a View; the view under no_data_view is reached
   * through that binding.
   */
  @NonNull
  public final NoDataNoRefreshViewBinding noDataView;

  @NonNull
  public final NestedScrollView normalView;

  @NonNull
  public final TextView textViewSubmissionContent;

  @NonNull
  public final TextView textViewSubmissionGrade;

  /**
   * Private; called from bind once every lookup has passed and the nested binding is built.
   */
  private FragmentSubmissionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attachmentsView, @NonNull Button buttonAttach,
      @NonNull LinearLayout linearLayoutSubmittedAssignment,
      @NonNull NoDataNoRefreshViewBinding noDataView, @NonNull NestedScrollView normalView,
      @NonNull TextView textViewSubmissionContent, @NonNull TextView textViewSubmissionGrade) {
    this.rootView = rootView;
    this.attachmentsView = attachmentsView;
    this.buttonAttach = buttonAttach;
    this.linearLayoutSubmittedAssignment = linearLayoutSubmittedAssignment;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.textViewSubmissionContent = textViewSubmissionContent;
    this.textViewSubmissionGrade = textViewSubmissionGrade;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_submission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both attachments_view and button_attach are missing, the error names attachments_view
   * because it is checked first.
   */
  @NonNull
  public static FragmentSubmissionDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.attachments_view;
      RecyclerView attachmentsView = rootView.findViewById(id);
      if (attachmentsView == null) {
        break missingId;
      }

      id = R.id.button_attach;
      Button buttonAttach = rootView.findViewById(id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.linear_layout_submitted_assignment;
      LinearLayout linearLayoutSubmittedAssignment = rootView.findViewById(id);
      if (linearLayoutSubmittedAssignment == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      // Looked up as a plain View because only the nested binding needs its concrete children.
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // The nested bind runs before normal_view and the two text views are checked, so anything it
      // throws surfaces ahead of a missing-view error for those later IDs.
      NoDataNoRefreshViewBinding binding_noDataView = NoDataNoRefreshViewBinding.bind(noDataView);

      id = R.id.normal_view;
      NestedScrollView normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.text_view_submission_content;
      TextView textViewSubmissionContent = rootView.findViewById(id);
      if (textViewSubmissionContent == null) {
        break missingId;
      }

      id = R.id.text_view_submission_grade;
      TextView textViewSubmissionGrade = rootView.findViewById(id);
      if (textViewSubmissionGrade == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentSubmissionDetailBinding((FrameLayout) rootView, attachmentsView,
          buttonAttach, linearLayoutSubmittedAssignment, binding_noDataView, normalView,
          textViewSubmissionContent, textViewSubmissionGrade);
    }
    // id holds the last ID assigned in this method; the nested bind call cannot change this local,
    // so lookups made inside it are never reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
