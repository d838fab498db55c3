/*
 * Binds the classes fragment layout: a FrameLayout root containing two floating action buttons,
 * their floating action menu, a SwipeRefreshLayout and a RecyclerView. inflate creates the tree
 * and bind finds the five views by id in a fixed order. If any one is absent, construction stops
 * and a NullPointerException names the first id not found. The binding then lets a caller wire up
 * the buttons, the refresh gesture and the list through its fields.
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

public final class ClassesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final FloatingActionButton fabJoin;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  /**
   * Field named normalView but typed as a SwipeRefreshLayout, so refresh handling is set on this
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private ClassesFragmentBinding(@NonNull FrameLayout rootView,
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
  public static ClassesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root; addView below attaches it only on
    // request.
    View root = inflater.inflate(R.layout.classes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Checks run fab_create, fab_join, floating_action_menu, normal_view and recycler_view; for
      // example, if only the menu is missing, the two buttons are found and id stops at
      // R.id.floating_action_menu.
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

      // The list is looked up last, so its absence is reported only when all four earlier views
      // are present.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException.
      return new ClassesFragmentBinding((FrameLayout) rootView, fabCreate, fabJoin,
          floatingActionMenu, normalView, recyclerView);
    }
    // Names the failing id in full resource form, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
