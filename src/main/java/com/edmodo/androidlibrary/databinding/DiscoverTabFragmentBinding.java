/*
 * Binds the discover_tab_fragment layout, whose CoordinatorLayout root holds an AppBarLayout, a
 * CollapsingToolbarLayout, a LinearLayout, a FlexibleSwipeableViewPager and a TabLayout. inflate
 * builds the tree and passes it to bind, which looks up all five children in order and builds the
 * binding only when every lookup succeeds. The first absent view stops the lookups, and its
 * resource name is reported in a NullPointerException. The fields are final, so the binding refers
 * to one view tree for its whole life.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("all")
public final class DiscoverTabFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout flVideoContainer;

  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private DiscoverTabFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LinearLayout flVideoContainer, @NonNull FlexibleSwipeableViewPager pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.flVideoContainer = flVideoContainer;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the CoordinatorLayout itself instead of the parent;
    // attaching is done next and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.discover_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTabFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of checks is appBarLayout, collapsingToolbarLayout, flVideoContainer, pager,
    // tabLayout. If only pager is missing, the first three succeed and the break leaves id at
    // R.id.pager, which the message then names.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.flVideoContainer;
      // The local is typed LinearLayout, so the view with this ID must be a LinearLayout or a
      // subclass, or the assignment throws ClassCastException.
      LinearLayout flVideoContainer = rootView.findViewById(id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      // The found view must be a FlexibleSwipeableViewPager for this typed assignment to succeed.
      FlexibleSwipeableViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException at this cast.
      return new DiscoverTabFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
              collapsingToolbarLayout, flVideoContainer, pager, tabLayout);
    }
    // getResourceName converts the failed ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
