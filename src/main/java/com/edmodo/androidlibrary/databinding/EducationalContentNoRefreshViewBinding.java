/*
 * Holds references to a LinearLayout root, a button, a nested LinearLayout and two TextViews.
 * Unlike the other fields, noDataView is not searched for: bind reuses the root cast to
 * LinearLayout, so getRoot and noDataView return the same object. The remaining four ids are
 * looked up in order, and the first absent one ends bind with a NullPointerException naming it.
 * inflate always ends in bind after optional attachment.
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

public final class EducationalContentNoRefreshViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  @NonNull
  public final LinearLayout noDataCheckedContainer;

  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private EducationalContentNoRefreshViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull LinearLayout noDataCheckedContainer,
      @NonNull LinearLayout noDataView, @NonNull TextView textviewNoData,
      @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.noDataCheckedContainer = noDataCheckedContainer;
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
  public static EducationalContentNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationalContentNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.educational_content_no_refresh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationalContentNoRefreshViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id in id for the error.
    int id;
    missingId: {
      id = R.id.button_no_data_cta;
      Button buttonNoDataCta = rootView.findViewById(id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      id = R.id.no_data_checked_container;
      LinearLayout noDataCheckedContainer = rootView.findViewById(id);
      if (noDataCheckedContainer == null) {
        break missingId;
      }

      // No lookup runs for noDataView, so id still holds no_data_checked_container here and no
      // break can come from this step. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout noDataView = (LinearLayout) rootView;

      id = R.id.textview_no_data;
      TextView textviewNoData = rootView.findViewById(id);
      if (textviewNoData == null) {
        break missingId;
      }

      // Example: with the first three views present and textview_no_data_description missing, id
      // is textview_no_data_description at the break and the message names it.
      id = R.id.textview_no_data_description;
      TextView textviewNoDataDescription = rootView.findViewById(id);
      if (textviewNoDataDescription == null) {
        break missingId;
      }

      // rootView and noDataView receive the same reference, so layout or visibility changes made
      // through one are seen through the other.
      return new EducationalContentNoRefreshViewBinding((LinearLayout) rootView, buttonNoDataCta,
          noDataCheckedContainer, noDataView, textviewNoData, textviewNoDataDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
