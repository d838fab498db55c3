/*
 * Binds the paged_request_fragment layout to typed fields: a FrameLayout root that contains
 * another FrameLayout, normal_view, and a RecyclerView. bind resolves both by id, normal_view
 * first. It builds the binding, or throws a NullPointerException naming the first id it could not
 * resolve.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class PagedRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout like the root, but found by id. findViewById checks the root itself first, so if
   * the root carried normal_view this field would be the root.
   */
  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private PagedRequestFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagedRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagedRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paged_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagedRequestFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // If normal_view is absent, the recycler lookup is skipped, so a layout missing both views
    // reports only normal_view.
    missingId: {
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

      // Both children were found, so the only failure left is a ClassCastException from the root
      // cast if the root is not a FrameLayout.
      return new PagedRequestFragmentBinding((FrameLayout) rootView, normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
