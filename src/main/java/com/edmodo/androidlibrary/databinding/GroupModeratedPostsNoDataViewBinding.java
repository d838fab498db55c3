/*
 * Binds the group_moderated_posts_no_data_view layout, whose root is itself a SwipeRefreshLayout
 * that also appears as the public noDataView field. Inflation goes through the two inflate
 * overloads into bind. bind casts the root and then requires two TextViews, textview_no_data and
 * tv_no_data_header, returning the holder only if both are found.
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

public final class GroupModeratedPostsNoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView tvNoDataHeader;

  private GroupModeratedPostsNoDataViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewNoData,
      @NonNull TextView tvNoDataHeader) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.tvNoDataHeader = tvNoDataHeader;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupModeratedPostsNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupModeratedPostsNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_moderated_posts_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupModeratedPostsNoDataViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is treated as the no-data view itself rather than searched for, so it needs no id
      // check; a root of another type throws ClassCastException before either text lookup runs.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textview_no_data;
      TextView textviewNoData = rootView.findViewById(id);
      if (textviewNoData == null) {
        break missingId;
      }

      // This line is reached only when textview_no_data exists; if the header is the one missing,
      // id now names tv_no_data_header for the message below.
      id = R.id.tv_no_data_header;
      TextView tvNoDataHeader = rootView.findViewById(id);
      if (tvNoDataHeader == null) {
        break missingId;
      }

      return new GroupModeratedPostsNoDataViewBinding((SwipeRefreshLayout) rootView, noDataView,
          textviewNoData, tvNoDataHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
