/*
 * Binds the no-data view whose root is a SwipeRefreshLayout, so the empty state can be pulled to
 * refresh. The children are a call-to-action button, a title text view and a description text
 * view. inflate creates the tree from R.layout.no_data_view and passes it to bind. bind resolves
 * each child by id, throws a NullPointerException that names the first missing one, and otherwise
 * returns an immutable holder. getRoot and noDataView both return the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class NoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  /**
   * Same object as rootView, so refresh calls on either one act on the same layout.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private NoDataViewBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button buttonNoDataCta,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewNoData,
      @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.textviewNoDataDescription = textviewNoDataDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached yet. The root is added afterwards only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      // Children are resolved in this order: button, title, description. The first one absent
      // stops the block, and id still holds its resource id for the message.
      id = R.id.button_no_data_cta;
      Button buttonNoDataCta = rootView.findViewById(id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      // The root serves as noDataView directly, so it cannot be reported missing. The cast fails
      // with ClassCastException if the layout root is not a SwipeRefreshLayout.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textview_no_data;
      TextView textviewNoData = rootView.findViewById(id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.textview_no_data_description;
      TextView textviewNoDataDescription = rootView.findViewById(id);
      if (textviewNoDataDescription == null) {
        break missingId;
      }

      return new NoDataViewBinding((SwipeRefreshLayout) rootView, buttonNoDataCta, noDataView,
          textviewNoData, textviewNoDataDescription);
    }
    // Reached only through a break, so id names the view that was not found. getResourceName gives
    // a string such as package:id/textview_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
