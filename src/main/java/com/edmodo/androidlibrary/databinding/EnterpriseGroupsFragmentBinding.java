/*
 * Gives typed access to the enterprise_groups_fragment layout: a search view, a filter label, a
 * floating action menu with create and join buttons, a SwipeRefreshLayout and a RecyclerView.
 * Inflation hands the FrameLayout root to bind, which resolves seven ids in a fixed order and
 * returns a holder only when all of them are found. The menu and both buttons are types from the
 * com.github.clans.fab library, so the layout must declare those same classes for the typed
 * lookups to succeed.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class EnterpriseGroupsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  /**
   * This type comes from com.github.clans.fab, not the platform, so code that handles it must use
   * that library's API.
   */
  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final FloatingActionButton fabJoin;

  @NonNull
  public final TextView filterBy;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  /**
   * Typed here as a SwipeRefreshLayout, while other layouts in this package use the same
   * normal_view id for a FrameLayout. Each binding's field type must therefore match its own
   * layout.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private EnterpriseGroupsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull FloatingActionButton fabCreate,
      @NonNull FloatingActionButton fabJoin, @NonNull TextView filterBy,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.fabCreate = fabCreate;
    this.fabJoin = fabJoin;
    this.filterBy = filterBy;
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
  public static EnterpriseGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, addView
   * throws a NullPointerException before bind runs.
   */
  @NonNull
  public static EnterpriseGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_groups_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.contentSearchView;
      // findViewById returns its result through a generic cast. An id that is present on a view of
      // another class therefore throws ClassCastException here instead of taking the missing-id
      // branch.
      SearchView contentSearchView = rootView.findViewById(id);
      if (contentSearchView == null) {
        break missingId;
      }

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

      id = R.id.filterBy;
      TextView filterBy = rootView.findViewById(id);
      if (filterBy == null) {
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

      return new EnterpriseGroupsFragmentBinding((FrameLayout) rootView, contentSearchView,
                                          fabCreate, fabJoin, filterBy, floatingActionMenu,
                                          normalView, recyclerView);
    }
    // For example, if the layout has the first two ids but lacks fab_join, the search stops with
    // id equal to R.id.fab_join, and filterBy and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
