/*
 * Binds the resource-category row: its LinearLayout root, exposed again as
 * llResourceCategoryRootView, and one category TextView. inflate inflates the layout and hands it
 * to bind. bind makes a single id lookup and either builds the holder or throws naming the missing
 * id.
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

public final class ListItemDiscoverResourceCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout llResourceCategoryRootView;

  @NonNull
  public final TextView tvCategory;

  private ListItemDiscoverResourceCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llResourceCategoryRootView, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.llResourceCategoryRootView = llResourceCategoryRootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so attaching happens through addView only when
   * attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static ListItemDiscoverResourceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceCategoryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any id is assigned. A root that is not a LinearLayout throws
      // ClassCastException here rather than reaching the missing-id message.
      LinearLayout llResourceCategoryRootView = (LinearLayout) rootView;

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      return new ListItemDiscoverResourceCategoryBinding((LinearLayout) rootView,
          llResourceCategoryRootView, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
