/*
 * Binds the search_filter_fragment layout, a LinearLayout holding an apply Button, an ImageView
 * imageViewAddAttachmentShadow and a RecyclerView. Callers inflate it with or without a parent;
 * either way the tree goes through bind. bind finds the three children by id in a fixed order and
 * throws, naming the first one that is absent, so a returned binding has every field non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonApplyFilter;

  @NonNull
  public final ImageView imageViewAddAttachmentShadow;

  @NonNull
  public final RecyclerView recyclerView;

  private SearchFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonApplyFilter, @NonNull ImageView imageViewAddAttachmentShadow,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonApplyFilter = buttonApplyFilter;
    this.imageViewAddAttachmentShadow = imageViewAddAttachmentShadow;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so root stays the layout's LinearLayout. A caller-supplied
    // parent only shapes its layout params until addView below.
    View root = inflater.inflate(R.layout.search_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_apply_filter;
      // The view under button_apply_filter must be a Button or a subclass, or this assignment
      // throws ClassCastException.
      Button buttonApplyFilter = rootView.findViewById(id);
      if (buttonApplyFilter == null) {
        break missingId;
      }

      id = R.id.imageViewAddAttachmentShadow;
      ImageView imageViewAddAttachmentShadow = rootView.findViewById(id);
      if (imageViewAddAttachmentShadow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a LinearLayout,
      // even when all three children exist.
      return new SearchFilterFragmentBinding((LinearLayout) rootView, buttonApplyFilter,
          imageViewAddAttachmentShadow, recyclerView);
    }
    // id still holds the last id tried, so a missing recycler_view is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
