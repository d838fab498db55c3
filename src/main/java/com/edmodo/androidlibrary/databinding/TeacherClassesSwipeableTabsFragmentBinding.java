/*
 * Binds a layout with a LinearLayout root to typed fields for a FlexibleSwipeableViewPager and a
 * TabLayout. It resolves the same two IDs, pager and tab_layout, as the swipeable tabs binding,
 * but its inflate methods load their own layout resource. bind checks both IDs in order before it
 * builds the instance, and it reports the first one missing by name.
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

public final class TeacherClassesSwipeableTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private TeacherClassesSwipeableTabsFragmentBinding(@NonNull LinearLayout rootView,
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
  public static TeacherClassesSwipeableTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent, and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherClassesSwipeableTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns this root, and a non-null parent still sets its
    // layout params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.teacher_classes_swipeable_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherClassesSwipeableTabsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      FlexibleSwipeableViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // This is checked only after pager was found, so a tab_layout error means pager is present.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TeacherClassesSwipeableTabsFragmentBinding((LinearLayout) rootView, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
