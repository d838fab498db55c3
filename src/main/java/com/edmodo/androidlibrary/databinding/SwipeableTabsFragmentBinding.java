/*
 * Gives typed access to a LinearLayout root that contains a FlexibleSwipeableViewPager and a
 * TabLayout. inflate builds the layout and hands it to bind. bind finds both children by ID and
 * constructs the binding only when both exist, otherwise it throws with the missing ID's name.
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
import com.google.android.material.tabs.TabLayout;

public final class SwipeableTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private SwipeableTabsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FlexibleSwipeableViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeableTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeableTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the new root. A parent, if given, still
    // supplies layout params, and addView below attaches the root.
    View root = inflater.inflate(R.layout.swipeable_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeableTabsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pager is looked up before tab_layout, so if both are missing the error names pager.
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

      // ClassCastException results if the root is not a LinearLayout.
      return new SwipeableTabsFragmentBinding((LinearLayout) rootView, pager, tabLayout);
    }
    // getResourceName gives the ID's full name for the message. The exception type is
    // NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
