/*
 * Provides typed references for the assignment_template_preview_fragment layout: a FrameLayout
 * root that contains a SwipeRefreshLayout and a RecyclerView. The inflate overloads create the
 * tree and call bind. bind resolves both children by ID in a fixed order before it builds the
 * immutable instance. If either child is missing, it throws a NullPointerException carrying that
 * child's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentTemplatePreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerViewAttachments;

  private AssignmentTemplatePreviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerViewAttachments) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerViewAttachments = recyclerViewAttachments;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentTemplatePreviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the result detached and without parent layout params, so the caller is responsible
    // for placing getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentTemplatePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand means a non-null parent still shapes layout params.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.assignment_template_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentTemplatePreviewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups stop at the first null. If both children are missing, only normal_view is named in
      // the exception.
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view_attachments;
      RecyclerView recyclerViewAttachments = rootView.findViewById(id);
      if (recyclerViewAttachments == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a FrameLayout
      // surfaces as a ClassCastException even though every lookup succeeded.
      return new AssignmentTemplatePreviewFragmentBinding((FrameLayout) rootView, normalView,
          recyclerViewAttachments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
