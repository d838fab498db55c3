/*
 * Holds typed references to the views of the enterprise_group_search_fragment layout, so callers
 * avoid repeated lookups. Either inflate overload inflates the layout and passes the new root to
 * bind. bind can also be used on a view inflated elsewhere; it finds each required child by id
 * once and returns an immutable holder. If the root is not a NestedScrollView, or any of the three
 * child ids is absent, the failure happens inside bind rather than later where a field is used.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as the root returned by getRoot, typed as a NestedScrollView so callers can use it
   * directly.
   */
  @NonNull
  public final NestedScrollView bottomSheetRootLayout;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private EnterpriseGroupSearchFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bottomSheetRootLayout, @NonNull FrameLayout layoutContent,
      @NonNull FrameLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomSheetRootLayout = bottomSheetRootLayout;
    this.layoutContent = layoutContent;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so a given parent only supplies layout params,
   * and the root is added to the parent by hand afterwards. When attachToParent is true, parent
   * must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static EnterpriseGroupSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being searched for, so breaking out reports the first missing view in
    // lookup order. For example, if layoutContent is found but normal_view is not, the message
    // names normal_view.
    missingId: {
      // This casts the root itself, so a root of another type throws ClassCastException here
      // rather than the missing-view NullPointerException.
      NestedScrollView bottomSheetRootLayout = (NestedScrollView) rootView;

      id = R.id.layoutContent;
      FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.normal_view;
      FrameLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new EnterpriseGroupSearchFragmentBinding((NestedScrollView) rootView,
                                               bottomSheetRootLayout, layoutContent, normalView,
                                               recyclerView);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
