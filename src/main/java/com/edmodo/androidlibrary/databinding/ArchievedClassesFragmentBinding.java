/*
 * Binds the archieved_classes_fragment layout: a FrameLayout root with a swipe-refresh container,
 * a list, and a floating action menu holding two buttons. inflate loads the layout and passes it
 * to bind. bind looks up all five children in order and builds the binding only if each one
 * exists. If any is missing, it throws a NullPointerException naming the first missing id.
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

public final class ArchievedClassesFragmentBinding implements ViewBinding {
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

  private ArchievedClassesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabCreate, @NonNull FloatingActionButton fabJoin,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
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
  public static ArchievedClassesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchievedClassesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply LayoutParams, and the root is then
    // added by hand; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.archieved_classes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchievedClassesFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a failed lookup is reported by name.
    int id;
    // A break jumps to the throw, so a partially found set of views never produces a binding.
    missingId: {
      id = R.id.fab_create;
      // These casts expect the floating action classes from the com.github.clans.fab library; a
      // view of another class with this id throws ClassCastException.
      FloatingActionButton fabCreate = (FloatingActionButton) rootView.findViewById(id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.fab_join;
      FloatingActionButton fabJoin = (FloatingActionButton) rootView.findViewById(id);
      if (fabJoin == null) {
        break missingId;
      }

      id = R.id.floating_action_menu;
      FloatingActionMenu floatingActionMenu = (FloatingActionMenu) rootView.findViewById(id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.normal_view;
      // The views are found anywhere under the root, so this lookup succeeds whether the list sits
      // inside the refresh layout or beside it.
      SwipeRefreshLayout normalView = (SwipeRefreshLayout) rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five children are found.
      return new ArchievedClassesFragmentBinding((FrameLayout) rootView, fabCreate, fabJoin,
          floatingActionMenu, normalView, recyclerView);
    }
    // The message names the first id in lookup order that was not found, for example fab_join if
    // fab_create exists but fab_join does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
