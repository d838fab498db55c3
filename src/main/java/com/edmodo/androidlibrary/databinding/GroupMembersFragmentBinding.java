/*
 * Binds the group_members_fragment layout: a swipe-refresh container, the list, and a floating
 * action menu from the com.github.clans.fab library. inflate turns the layout into views and
 * passes the root to bind, which checks the three children in a fixed order and builds the holder
 * only when all of them exist. The fields are final and set once, so one instance stays tied to
 * one inflated tree.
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
import com.github.clans.fab.FloatingActionMenu;

public final class GroupMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionMenu subFloatingActionMenu;

  private GroupMembersFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull FloatingActionMenu subFloatingActionMenu) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.subFloatingActionMenu = subFloatingActionMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload reaches this line with parent null and attachToParent false, so
    // the root is only inflated and never added to anything.
    View root = inflater.inflate(R.layout.group_members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMembersFragmentBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.subFloatingActionMenu;
      FloatingActionMenu subFloatingActionMenu = rootView.findViewById(id);
      if (subFloatingActionMenu == null) {
        break missingId;
      }

      return new GroupMembersFragmentBinding((FrameLayout) rootView, normalView, recyclerView,
          subFloatingActionMenu);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name, one
    // ending in id/normal_view when the first check fails, so the message points at the layout
    // entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
