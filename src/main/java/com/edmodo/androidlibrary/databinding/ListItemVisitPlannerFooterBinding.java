/*
 * Binds the visit-planner footer, a LinearLayout root holding one TextView found by id. Both
 * inflate overloads and bind share one path: inflation, an optional explicit attach, then bind's
 * lookup, which throws naming the id when the text view is absent.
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

public final class ListItemVisitPlannerFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVisitPlanner;

  private ListItemVisitPlannerFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVisitPlanner) {
    this.rootView = rootView;
    this.tvVisitPlanner = tvVisitPlanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitPlannerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitPlannerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. A non-null parent only provides layout params, and
    // attachToParent true requires that parent.
    View root = inflater.inflate(R.layout.list_item_visit_planner_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitPlannerFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.tv_visit_planner;
      // Looks through the root and all its descendants; the root itself counts if it carries this
      // id.
      TextView tvVisitPlanner = rootView.findViewById(id);
      if (tvVisitPlanner == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the child is found, so a missing child is reported
      // first.
      return new ListItemVisitPlannerFooterBinding((LinearLayout) rootView, tvVisitPlanner);
    }
    // With a single lookup, id here is always the id of tv_visit_planner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
