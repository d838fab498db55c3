/*
 * Finds the two required children of the discover2_collection_detail_list_fragment layout, a
 * SwipeRefreshLayout and a RecyclerView, and keeps them beside the FrameLayout root so callers
 * look each one up only once. inflate builds the view tree and passes it to bind, which checks
 * every required child before building the binding. Each field is final and set in the
 * constructor, so a binding stays tied to the single view tree it was made from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class Discover2CollectionDetailListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private Discover2CollectionDetailListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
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
  public static Discover2CollectionDetailListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CollectionDetailListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root instead of the parent; parent only supplies
    // layout params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.discover2_collection_detail_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CollectionDetailListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID that was tried last, so leaving the block reports the first missing
    // view. For example, if normal_view is found but recycler_view is not, id is still
    // R.id.recycler_view when the exception is built.
    missingId: {
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other type throws
      // ClassCastException.
      return new Discover2CollectionDetailListFragmentBinding((FrameLayout) rootView, normalView,
              recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
