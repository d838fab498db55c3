/*
 * Binds the no-data view whose root is a plain LinearLayout: a call-to-action button, a title text
 * view, a description text view, and the root itself. inflate builds the tree from
 * R.layout.no_data_no_refresh_view and hands it to bind. bind checks the three children in a fixed
 * order and reports the first one that is absent by its resource name. If all three are present,
 * it builds an instance that keeps the references for its lifetime.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class NoDataNoRefreshViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  /**
   * Refers to the same LinearLayout as rootView. It is exposed under a name of its own, and
   * getRoot returns the same object.
   */
  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private NoDataNoRefreshViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull LinearLayout noDataView,
      @NonNull TextView textviewNoData, @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.textviewNoDataDescription = textviewNoDataDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same result as
    // attaching directly. The root's layout params still come from parent whenever parent is
    // non-null.
    View root = inflater.inflate(R.layout.no_data_no_refresh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataNoRefreshViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      // The check order is button, title, description. If the button and the description are both
      // absent, the message names button_no_data_cta.
      id = R.id.button_no_data_cta;
      Button buttonNoDataCta = rootView.findViewById(id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. A root that is not a LinearLayout fails
      // with ClassCastException.
      LinearLayout noDataView = (LinearLayout) rootView;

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

      // rootView and noDataView are given the same object.
      return new NoDataNoRefreshViewBinding((LinearLayout) rootView, buttonNoDataCta, noDataView,
          textviewNoData, textviewNoDataDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
