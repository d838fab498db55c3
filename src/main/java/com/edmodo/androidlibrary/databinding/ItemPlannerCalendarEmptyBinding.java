/*
 * Wraps the item_planner_calendar_empty layout, which exposes no child views; the binding keeps
 * only the root so that callers can get it through getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ItemPlannerCalendarEmptyBinding implements ViewBinding {
  /**
   * Typed as a plain View, so a root of any type binds.
   */
  @NonNull
  private final View rootView;

  private ItemPlannerCalendarEmptyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlannerCalendarEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlannerCalendarEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_planner_calendar_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlannerCalendarEmptyBinding bind(@NonNull View rootView) {
    // No cast or lookup follows, so this check is the only guard; without it a null root would be
    // stored and returned from getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPlannerCalendarEmptyBinding(rootView);
  }
}
