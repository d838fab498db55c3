/*
 * Binds the recent_hashtag_empty_layout layout, whose SwipeRefreshLayout root is also exposed as
 * the noDataView field, plus one text view. inflate creates the tree and calls bind, which casts
 * the root and then finds the text view, throwing with the ID name if absent.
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

  public final class RecentHashtagEmptyLayoutBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final SwipeRefreshLayout noDataView;

    @NonNull
    public final TextView textviewNoData;

    private RecentHashtagEmptyLayoutBinding(@NonNull SwipeRefreshLayout rootView,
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
    public static RecentHashtagEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static RecentHashtagEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.recent_hashtag_empty_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static RecentHashtagEmptyLayoutBinding bind(@NonNull View rootView) {
      // The root is cast before the labeled block. A wrong root type throws ClassCastException
      // before any ID is checked, and noDataView and getRoot() share one object.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      int id;
      // With a single lookup, the only ID the error can ever report is textview_no_data.
      missingId: {
        id = R.id.textview_no_data;
        TextView textviewNoData = rootView.findViewById(id);
        if (textviewNoData == null) {
          break missingId;
        }

        // The second cast repeats the one above, so both fields reference the same
        // SwipeRefreshLayout.
        return new RecentHashtagEmptyLayoutBinding((SwipeRefreshLayout) rootView, noDataView,
            textviewNoData);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
