/*
 * Holds typed references to the views of the fragment_assignment_view layout, whose root is a
 * CoordinatorLayout. Both inflate overloads create the layout and pass its root to bind. bind
 * finds each required child by id and hands them all to the private constructor, which stores them
 * in final fields. The one-argument inflate delegates with no parent and no attachment. If any
 * child is missing, bind throws a NullPointerException naming that id, and a root of another type
 * fails the cast.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentAssignmentViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, which returns it
   * typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final ImageView ivReminderClose;

  @NonNull
  public final LinearLayout llSendReminder;

  /**
   * Bound from the id normal_view, whose spelling differs from the field name, so search for that
   * id when editing the layout.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final TextView tvAssignmentAssign;

  @NonNull
  public final TextView tvAssignmentAverage;

  @NonNull
  public final TextView tvAssignmentDue;

  @NonNull
  public final TextView tvAssignmentTitle;

  @NonNull
  public final TextView tvGradeSort;

  @NonNull
  public final TextView tvGraded;

  @NonNull
  public final TextView tvNameSort;

  @NonNull
  public final TextView tvReminderTip;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged in the matching final field.
   */
  private FragmentAssignmentViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnFilter,
      @NonNull ImageView ivReminderClose, @NonNull LinearLayout llSendReminder,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView rvGroupList,
      @NonNull TextView tvAssignmentAssign, @NonNull TextView tvAssignmentAverage,
      @NonNull TextView tvAssignmentDue, @NonNull TextView tvAssignmentTitle,
      @NonNull TextView tvGradeSort, @NonNull TextView tvGraded, @NonNull TextView tvNameSort,
      @NonNull TextView tvReminderTip) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnFilter = btnFilter;
    this.ivReminderClose = ivReminderClose;
    this.llSendReminder = llSendReminder;
    this.normalView = normalView;
    this.rvGroupList = rvGroupList;
    this.tvAssignmentAssign = tvAssignmentAssign;
    this.tvAssignmentAverage = tvAssignmentAverage;
    this.tvAssignmentDue = tvAssignmentDue;
    this.tvAssignmentTitle = tvAssignmentTitle;
    this.tvGradeSort = tvGradeSort;
    this.tvGraded = tvGraded;
    this.tvNameSort = tvNameSort;
    this.tvReminderTip = tvReminderTip;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentAssignmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies the root's layout
    // params. Attaching is done separately below, so bind receives the layout's own root in both
    // cases rather than the parent.
    View root = inflater.inflate(R.layout.fragment_assignment_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with id still
    // holding the id that failed. Lookups run in field order, so if both btnFilter and tvGraded
    // are missing, btnFilter's id is the one reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      Button btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.ivReminderClose;
      ImageView ivReminderClose = rootView.findViewById(id);
      if (ivReminderClose == null) {
        break missingId;
      }

      id = R.id.llSendReminder;
      LinearLayout llSendReminder = rootView.findViewById(id);
      if (llSendReminder == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.rvGroupList;
      RecyclerView rvGroupList = rootView.findViewById(id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.tvAssignmentAssign;
      TextView tvAssignmentAssign = rootView.findViewById(id);
      if (tvAssignmentAssign == null) {
        break missingId;
      }

      id = R.id.tvAssignmentAverage;
      TextView tvAssignmentAverage = rootView.findViewById(id);
      if (tvAssignmentAverage == null) {
        break missingId;
      }

      id = R.id.tvAssignmentDue;
      TextView tvAssignmentDue = rootView.findViewById(id);
      if (tvAssignmentDue == null) {
        break missingId;
      }

      id = R.id.tvAssignmentTitle;
      TextView tvAssignmentTitle = rootView.findViewById(id);
      if (tvAssignmentTitle == null) {
        break missingId;
      }

      id = R.id.tvGradeSort;
      TextView tvGradeSort = rootView.findViewById(id);
      if (tvGradeSort == null) {
        break missingId;
      }

      id = R.id.tvGraded;
      TextView tvGraded = rootView.findViewById(id);
      if (tvGraded == null) {
        break missingId;
      }

      id = R.id.tvNameSort;
      TextView tvNameSort = rootView.findViewById(id);
      if (tvNameSort == null) {
        break missingId;
      }

      id = R.id.tvReminderTip;
      TextView tvReminderTip = rootView.findViewById(id);
      if (tvReminderTip == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast requires the root to be a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentAssignmentViewBinding((CoordinatorLayout) rootView, appBarLayout, btnFilter,
          ivReminderClose, llSendReminder, normalView, rvGroupList, tvAssignmentAssign,
          tvAssignmentAverage, tvAssignmentDue, tvAssignmentTitle, tvGradeSort, tvGraded, tvNameSort,
          tvReminderTip);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // points at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
