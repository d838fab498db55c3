/*
 * Binds planner_caneldar_no_data_view, whose root is a SwipeRefreshLayout holding two TextViews.
 * bind casts the root first, then looks up textview_no_data and tv_visit_planner in order,
 * throwing for the first one not found. The root is exposed both through getRoot and through the
 * noDataView field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class PlannerCaneldarNoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView tvVisitPlanner;

  private PlannerCaneldarNoDataViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewNoData,
      @NonNull TextView tvVisitPlanner) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.tvVisitPlanner = tvVisitPlanner;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannerCaneldarNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlannerCaneldarNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.planner_caneldar_no_data_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannerCaneldarNoDataViewBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a SwipeRefreshLayout fails with
    // ClassCastException before a missing child could be reported.
    SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.textview_no_data;
      TextView textviewNoData = rootView.findViewById(id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.tv_visit_planner;
      TextView tvVisitPlanner = rootView.findViewById(id);
      if (tvVisitPlanner == null) {
        break missingId;
      }

      // rootView and noDataView receive the same object: the root is cast again here and paired
      // with the earlier cast.
      return new PlannerCaneldarNoDataViewBinding((SwipeRefreshLayout) rootView, noDataView,
          textviewNoData, tvVisitPlanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
