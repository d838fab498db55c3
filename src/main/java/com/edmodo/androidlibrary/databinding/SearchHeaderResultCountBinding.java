/*
 * Gives typed access to the search_header_result_count layout: a LinearLayout root, an ImageView
 * bound as tvOpenFilters and a TextView bound as tvResultCount. bind resolves both children by ID
 * and builds the binding. The inflate overloads feed it freshly inflated views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchHeaderResultCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the tv prefix, this reference is typed and cast as an ImageView, so TextView methods
   * are not available on it.
   */
  @NonNull
  public final ImageView tvOpenFilters;

  @NonNull
  public final TextView tvResultCount;

  private SearchHeaderResultCountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvOpenFilters, @NonNull TextView tvResultCount) {
    this.rootView = rootView;
    this.tvOpenFilters = tvOpenFilters;
    this.tvResultCount = tvResultCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderResultCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderResultCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachment is separate so the returned root, not
    // parent, goes to bind.
    View root = inflater.inflate(R.layout.search_header_result_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderResultCountBinding bind(@NonNull View rootView) {
    int id;
    // tvOpenFilters is checked first, so if both children are absent the exception names
    // tvOpenFilters.
    missingId: {
      id = R.id.tvOpenFilters;
      ImageView tvOpenFilters = (ImageView) rootView.findViewById(id);
      if (tvOpenFilters == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = (TextView) rootView.findViewById(id);
      if (tvResultCount == null) {
        break missingId;
      }

      return new SearchHeaderResultCountBinding((LinearLayout) rootView, tvOpenFilters,
          tvResultCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
