/*
 * Binds the navigation tab activity layout: a drawer root holding an included toolbar layout, a
 * drawer menu container, a tab strip, a network-tips label and a view pager. Both inflate
 * overloads lead to bind, which looks up five views under the root in order and throws a
 * NullPointerException naming the first missing one. The toolbar include is exposed as its own
 * ToolbarWithBadgeMenuLayoutBinding, and the drawer is the root itself, so drawerLayout and
 * getRoot return the same DrawerLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableNormalViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for {@link R.layout#navigation_tab_activity}.
 */
public final class NavigationTabActivityBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, kept separately to back getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Nested binding for the included app bar; the views inside it are reached through this object.
   */
  @NonNull
  public final ToolbarWithBadgeMenuLayoutBinding appBarLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout llDrawerMenuContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvNetworkTips;

  @NonNull
  public final FlexibleSwipeableNormalViewPager viewPager;

  private NavigationTabActivityBinding(@NonNull final DrawerLayout rootView,
      @NonNull final ToolbarWithBadgeMenuLayoutBinding appBarLayout,
      @NonNull final DrawerLayout drawerLayout,
      @NonNull final FrameLayout llDrawerMenuContainer, @NonNull final TabLayout tabLayout,
      @NonNull final TextView tvNetworkTips,
      @NonNull final FlexibleSwipeableNormalViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.drawerLayout = drawerLayout;
    this.llDrawerMenuContainer = llDrawerMenuContainer;
    this.tabLayout = tabLayout;
    this.tvNetworkTips = tvNetworkTips;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the drawer unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; bind receives the drawer root rather than the parent.
    View root = inflater.inflate(R.layout.navigation_tab_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTabActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // Looked up as a plain View and handed whole to the toolbar binding's bind.
      View appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }
      ToolbarWithBadgeMenuLayoutBinding binding_appBarLayout = ToolbarWithBadgeMenuLayoutBinding.bind(appBarLayout);

      // The root is the drawer, so there is no lookup and no id update; a root of another type
      // throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ll_drawer_menu_container;
      FrameLayout llDrawerMenuContainer = rootView.findViewById(id);
      if (llDrawerMenuContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_network_tips;
      TextView tvNetworkTips = rootView.findViewById(id);
      if (tvNetworkTips == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FlexibleSwipeableNormalViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; both casts yield the same object.
      return new NavigationTabActivityBinding((DrawerLayout) rootView, binding_appBarLayout,
          drawerLayout, llDrawerMenuContainer, tabLayout, tvNetworkTips, viewPager);
    }
    // id names the failed lookup, e.g. tab_layout when the drawer menu container exists but the
    // tab layout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
