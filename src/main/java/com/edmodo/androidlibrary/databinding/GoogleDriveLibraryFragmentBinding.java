/*
 * Wraps an inflated google_drive_library_fragment layout, rooted in a FrameLayout, exposing its
 * search view, list, swipe-refresh container, sort label and normal_view container. Both inflate
 * overloads funnel into bind, which searches the root for the five views in a fixed order. If one
 * is absent it throws naming that view; otherwise it builds an instance whose fields are all
 * non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

/**
 * ViewBinding class for google_drive_library_fragment.xml file.
 * This class is generated automatically on compile, and it provides direct references to
 * all views that have an android:id set on them, and a getRoot() method to return the
 * root view of the inflated layout.
 */
public final class GoogleDriveLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNameSort;

  /**
   * Private so that instances come only from bind, which has already null-checked each view passed
   * in.
   */
  private GoogleDriveLibraryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull LinearLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvNameSort) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNameSort = tvNameSort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleDriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleDriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only shapes the root's layout params, and the
    // addView below does the attaching, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.google_drive_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleDriveLibraryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first miss, with id still holding that view's id; if both
    // contentSearchView and normal_view were absent, only contentSearchView would be reported.
    missingId: {
      id = R.id.contentSearchView;
      SearchView contentSearchView = rootView.findViewById(id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNameSort;
      TextView tvNameSort = rootView.findViewById(id);
      if (tvNameSort == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a non-FrameLayout root with every
      // child present still fails here with ClassCastException.
      return new GoogleDriveLibraryFragmentBinding((FrameLayout) rootView, contentSearchView,
          normalView, recyclerView, swipeRefreshLayout, tvNameSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case is signalled with NullPointerException, whose message carries the
    // resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
