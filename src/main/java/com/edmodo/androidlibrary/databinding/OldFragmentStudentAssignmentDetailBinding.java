/*
 * Binds the old_fragment_student_assignment_detail layout to nine public fields. Its
 * CoordinatorLayout root holds an app bar, a collapsing toolbar, a tab strip, a
 * FlexibleSwipeableViewPager, two image views, two text views and a LinearLayout. inflate builds
 * the view tree and passes its root to bind. bind fetches the nine children one by one, in the
 * same order as the constructor's parameters, and stops at the first one not found. The result is
 * either a binding whose fields are all non-null or a NullPointerException naming the absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class OldFragmentStudentAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FlexibleSwipeableViewPager assignmentPager;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imageViewCheckboxIcon;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayoutAssignmentTabs;

  @NonNull
  public final TextView textViewDueSubmissionDate;

  @NonNull
  public final TextView textViewName;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private OldFragmentStudentAssignmentDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FlexibleSwipeableViewPager assignmentPager,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView imageViewCheckboxIcon, @NonNull ImageView imageViewClockIcon,
      @NonNull LinearLayout normalView, @NonNull TabLayout tabLayoutAssignmentTabs,
      @NonNull TextView textViewDueSubmissionDate, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.assignmentPager = assignmentPager;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageViewCheckboxIcon = imageViewCheckboxIcon;
    this.imageViewClockIcon = imageViewClockIcon;
    this.normalView = normalView;
    this.tabLayoutAssignmentTabs = tabLayoutAssignmentTabs;
    this.textViewDueSubmissionDate = textViewDueSubmissionDate;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentStudentAssignmentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent set, the inflated root is appended as the last child of parent before
   * binding; otherwise attaching the root is left to the caller.
   */
  @NonNull
  public static OldFragmentStudentAssignmentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.old_fragment_student_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentStudentAssignmentDetailBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step assigns id before its lookup. So when a later lookup such as
    // text_view_due_submission_date returns null, the id reported is that one and not an earlier
    // view that was found.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.assignment_pager;
      FlexibleSwipeableViewPager assignmentPager = rootView.findViewById(id);
      if (assignmentPager == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.image_view_checkbox_icon;
      ImageView imageViewCheckboxIcon = rootView.findViewById(id);
      if (imageViewCheckboxIcon == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case, and each must match the layout's id exactly or bind
      // throws.
      id = R.id.imageViewClockIcon;
      ImageView imageViewClockIcon = rootView.findViewById(id);
      if (imageViewClockIcon == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tab_layout_assignment_tabs;
      TabLayout tabLayoutAssignmentTabs = rootView.findViewById(id);
      if (tabLayoutAssignmentTabs == null) {
        break missingId;
      }

      id = R.id.text_view_due_submission_date;
      TextView textViewDueSubmissionDate = rootView.findViewById(id);
      if (textViewDueSubmissionDate == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      // Only the root is cast here. The nine children get their declared types from findViewById's
      // generic return, so a child of another type fails with ClassCastException at its own
      // assignment above.
      return new OldFragmentStudentAssignmentDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          assignmentPager, collapsingToolbarLayout, imageViewCheckboxIcon, imageViewClockIcon,
          normalView, tabLayoutAssignmentTabs, textViewDueSubmissionDate, textViewName);
    }
    // Converts the numeric id to its full resource name, so the message shows something like
    // package:id/assignment_pager instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
