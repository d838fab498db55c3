/*
 * Wraps the inflated no-data layout, whose root is a SwipeRefreshLayout holding a TextView, in a
 * typed holder. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing root to bind. Both paths end in bind, which looks up the TextView by id and throws
 * if it is absent, so a returned instance always has both fields set.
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

public final class AssignmentCommentsNoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind casts the root view to fill both.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  private AssignmentCommentsNoDataViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewNoData) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentCommentsNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentCommentsNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_comments_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentCommentsNoDataViewBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a SwipeRefreshLayout fails with
    // ClassCastException rather than with the missing-view error.
    SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textview_no_data;
      TextView textviewNoData = rootView.findViewById(id);
      if (textviewNoData == null) {
        break missingId;
      }

      return new AssignmentCommentsNoDataViewBinding((SwipeRefreshLayout) rootView, noDataView,
          textviewNoData);
    }
    // Turns the id into its full resource name, so a missing textview_no_data gives a message
    // ending in id/textview_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
