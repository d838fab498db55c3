/*
 * Binds the teacher review layout that includes a planner list: a FrameLayout root holding a
 * filter button, a SwipeRefreshLayout and a RecyclerView. inflate builds
 * R.layout.fragment_teacher_review_with_planner and calls bind. bind resolves the three children
 * in order and reports the first missing id through a NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentTeacherReviewWithPlannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button filterButton;

  /**
   * Typed SwipeRefreshLayout, found under normal_view. The view with that id in this layout must
   * be that class or a subclass.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTeacherReviewWithPlannerBinding(@NonNull FrameLayout rootView,
      @NonNull Button filterButton, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherReviewWithPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherReviewWithPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only through the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_teacher_review_with_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherReviewWithPlannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A break skips the return and reaches the throw, with id naming the lookup that failed.
    missingId: {
      // Order matters: if filter_button and recycler_view are both absent, only filter_button is
      // reported.
      id = R.id.filter_button;
      Button filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentTeacherReviewWithPlannerBinding((FrameLayout) rootView, filterButton,
          normalView, recyclerView);
    }
    // getResourceName converts the failed int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
