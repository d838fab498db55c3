/*
 * Binds the scrolling variant of the no-data view, whose root is also a SwipeRefreshLayout. It
 * exposes the call-to-action button, the title text view, the description text view, and the root
 * under the name noDataView. inflate reads R.layout.no_data_with_scroll_view and delegates to
 * bind, so both entry points apply the same checks. bind stops at the first child it cannot find
 * and reports that child's resource name. Otherwise it builds an instance whose fields are final.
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

public final class NoDataWithScrollViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  /**
   * Not a separate child: bind stores the root here, so this field and getRoot return the same
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private NoDataWithScrollViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull SwipeRefreshLayout noDataView,
      @NonNull TextView textviewNoData, @NonNull TextView textviewNoDataDescription) {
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
  public static NoDataWithScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataWithScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's own root rather than parent.
    // That is what bind needs, since it expects the root of this layout.
    View root = inflater.inflate(R.layout.no_data_with_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataWithScrollViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      // If the button is missing, the message names button_no_data_cta and the two text views are
      // never looked up.
      id = R.id.button_no_data_cta;
      Button buttonNoDataCta = rootView.findViewById(id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      // Cast, not looked up: the root is always available, but a root of another type throws
      // ClassCastException.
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

      // The same root object is passed twice, once as rootView and once as noDataView.
      return new NoDataWithScrollViewBinding((SwipeRefreshLayout) rootView, buttonNoDataCta,
          noDataView, textviewNoData, textviewNoDataDescription);
    }
    // getResourceName converts the numeric id into its package:id/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
