/*
 * Binds the fragment_assignment_center_tab layout to typed fields under a LinearLayout root: a
 * FloatingActionButton, a FloatingActionMenu, a FlexibleSwipeableViewPager and a TabLayout.
 * inflate creates the view tree from the layout resource and passes its root to bind. bind
 * resolves the four IDs in order and builds the binding only when every one is found. A missing ID
 * produces a NullPointerException with that ID's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAssignmentCenterTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabNewAssignment;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only bind calls this, after checking each view for null, so the public fields are never null.
   */
  private FragmentAssignmentCenterTabBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabNewAssignment,
      @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull FlexibleSwipeableViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.fabNewAssignment = fabNewAssignment;
    this.floatingActionMenu = floatingActionMenu;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentCenterTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentCenterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the LinearLayout root itself rather than the parent;
    // attaching, if wanted, is done below.
    View root = inflater.inflate(R.layout.fragment_assignment_center_tab, parent, false);
    if (attachToParent) {
      // attachToParent true is valid only with a non-null parent, because addView is invoked on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentCenterTabBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still set to it. If pager and
    // tab_layout are both absent, pager is the one reported.
    missingId: {
      id = R.id.fab_new_assignment;
      FloatingActionButton fabNewAssignment = rootView.findViewById(id);
      if (fabNewAssignment == null) {
        break missingId;
      }

      id = R.id.floating_action_menu;
      FloatingActionMenu floatingActionMenu = rootView.findViewById(id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.pager;
      FlexibleSwipeableViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAssignmentCenterTabBinding((LinearLayout) rootView, fabNewAssignment,
          floatingActionMenu, pager, tabLayout);
    }
    // getResourceName maps the integer ID to its package:id/entry name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
