/*
 * Binds the fragment_planner_tab layout, whose root is itself the planner FrameLayout. bind does
 * no child lookups: rootView and flPlanner end up as the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentPlannerTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPlanner;

  private FragmentPlannerTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPlanner) {
    this.rootView = rootView;
    this.flPlanner = flPlanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_planner_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerTabBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flPlanner is the root view itself, so both fields refer to one FrameLayout.
    FrameLayout flPlanner = (FrameLayout) rootView;

    // Both casts require the root to be a FrameLayout and throw ClassCastException otherwise.
    return new FragmentPlannerTabBinding((FrameLayout) rootView, flPlanner);
  }
}
