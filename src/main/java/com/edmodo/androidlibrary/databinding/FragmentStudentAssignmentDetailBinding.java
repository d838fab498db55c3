/*
 * Wraps one inflated layout in an object that holds typed, non-null references to its root
 * LinearLayout and fifteen child views, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads lead into bind, which resolves every view by resource ID. bind
 * either builds the instance or throws, so no partly filled instance can exist. Instances hold no
 * state beyond these final references, set once in the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStudentAssignmentDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressTextButton btnSubmit;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FlexboxLayout flexBoxLayout;

  @NonNull
  public final FrameLayout llBottomController;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAssignmentState;

  @NonNull
  public final TextView tvAssignmentTitle;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvSubmissionState;

  @NonNull
  public final View vGroupColor;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned non-null.
   */
  private FragmentStudentAssignmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressTextButton btnSubmit,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FlexboxLayout flexBoxLayout, @NonNull FrameLayout llBottomController,
      @NonNull LinearLayout normalView, @NonNull TabLayout tabLayout,
      @NonNull TextView tvAssignmentState, @NonNull TextView tvAssignmentTitle,
      @NonNull TextView tvCreatorName, @NonNull TextView tvDueDate, @NonNull TextView tvGroupName,
      @NonNull TextView tvSubmissionState, @NonNull View vGroupColor,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.flexBoxLayout = flexBoxLayout;
    this.llBottomController = llBottomController;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.tvAssignmentState = tvAssignmentState;
    this.tvAssignmentTitle = tvAssignmentTitle;
    this.tvCreatorName = tvCreatorName;
    this.tvDueDate = tvDueDate;
    this.tvGroupName = tvGroupName;
    this.tvSubmissionState = tvSubmissionState;
    this.vGroupColor = vGroupColor;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attachToParent is true, so parent here only supplies
    // LayoutParams and the attach happens in the next step.
    View root = inflater.inflate(R.layout.fragment_student_assignment_detail, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and a
    // NullPointerException is thrown before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, not on parent, so lookups stay inside this layout's own tree.
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants. The order of the checks decides which
   * ID is reported when several are absent: if both btn_submit and tab_layout are missing, the
   * error names btn_submit because its check runs first.
   */
  @NonNull
  public static FragmentStudentAssignmentDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets every check leave with one break while id still holds the ID that
    // just failed.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ProgressTextButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.flexBoxLayout;
      FlexboxLayout flexBoxLayout = rootView.findViewById(id);
      if (flexBoxLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_controller;
      FrameLayout llBottomController = rootView.findViewById(id);
      if (llBottomController == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_assignment_state;
      TextView tvAssignmentState = rootView.findViewById(id);
      if (tvAssignmentState == null) {
        break missingId;
      }

      id = R.id.tv_assignment_title;
      TextView tvAssignmentTitle = rootView.findViewById(id);
      if (tvAssignmentTitle == null) {
        break missingId;
      }

      id = R.id.tv_creator_name;
      TextView tvCreatorName = rootView.findViewById(id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      TextView tvDueDate = rootView.findViewById(id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_submission_state;
      TextView tvSubmissionState = rootView.findViewById(id);
      if (tvSubmissionState == null) {
        break missingId;
      }

      id = R.id.vGroupColor;
      View vGroupColor = rootView.findViewById(id);
      if (vGroupColor == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FlexibleSwipeableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example a view
      // from another layout that happens to contain all these IDs.
      return new FragmentStudentAssignmentDetailBinding((LinearLayout) rootView, appBarLayout,
          btnSubmit, collapsingToolbarLayout, flexBoxLayout, llBottomController, normalView,
          tabLayout, tvAssignmentState, tvAssignmentTitle, tvCreatorName, tvDueDate, tvGroupName,
          tvSubmissionState, vGroupColor, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, so the message
    // names the exact view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so the @NonNull result of bind holds and callers need no
    // null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
