/*
 * Binds people_who_like_fragment, giving typed access to its SwipeRefreshLayout and RecyclerView
 * under a FrameLayout root. inflate produces the tree without attaching it, then bind looks up
 * normal_view followed by recycler_view and builds the binding only when both are present.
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

public final class PeopleWhoLikeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private PeopleWhoLikeFragmentBinding(@NonNull FrameLayout rootView,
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
  public static PeopleWhoLikeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleWhoLikeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root instead of parent, which bind needs
    // for its cast; parent is still used to create the root's layout parameters.
    View root = inflater.inflate(R.layout.people_who_like_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleWhoLikeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches rootView and its descendants; the first ID that resolves to null is
    // the one named in the exception, so if both are missing only normal_view is reported.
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

      // The root cast runs only after both lookups succeed, and it fails with ClassCastException
      // if the layout root is not a FrameLayout.
      return new PeopleWhoLikeFragmentBinding((FrameLayout) rootView, normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
