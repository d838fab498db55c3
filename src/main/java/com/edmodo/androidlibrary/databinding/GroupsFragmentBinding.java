/*
 * Binds the groups_fragment layout to typed fields: a FrameLayout root holding two floating action
 * buttons, a floating action menu, a SwipeRefreshLayout and a RecyclerView. Both inflate overloads
 * end in bind, and callers can also call bind on a root they already have. bind finds each child
 * by id and is the only place that calls the private constructor. If a child is missing it throws
 * a NullPointerException that names that id. So every public field of a returned binding is
 * non-null.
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
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class GroupsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final FloatingActionButton fabJoin;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private GroupsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabCreate, @NonNull FloatingActionButton fabJoin,
      @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fabCreate = fabCreate;
    this.fabJoin = fabJoin;
    this.floatingActionMenu = floatingActionMenu;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies layout params for the
    // root. Attaching is done separately below, so bind gets the layout's own root and not the
    // parent that the inflater would otherwise return.
    View root = inflater.inflate(R.layout.groups_fragment, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent is dereferenced here, so that case
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block with id still holding the failed id, which skips the
    // return. Lookups run in field order, so the first missing view is the one reported: if
    // fab_join and recycler_view are both absent, fab_join is named.
    missingId: {
      id = R.id.fab_create;
      FloatingActionButton fabCreate = rootView.findViewById(id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.fab_join;
      FloatingActionButton fabJoin = rootView.findViewById(id);
      if (fabJoin == null) {
        break missingId;
      }

      id = R.id.floating_action_menu;
      FloatingActionMenu floatingActionMenu = rootView.findViewById(id);
      if (floatingActionMenu == null) {
        break missingId;
      }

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

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException.
      return new GroupsFragmentBinding((FrameLayout) rootView, fabCreate, fabJoin,
          floatingActionMenu, normalView, recyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
