/*
 * Binds list_item_discover_app_and_game_detail_header. It exposes only its LinearLayout root and
 * looks up no child views.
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

public final class ListItemDiscoverAppAndGameDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemDiscoverAppAndGameDetailHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverAppAndGameDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverAppAndGameDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to the parent when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_discover_app_and_game_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverAppAndGameDetailHeaderBinding bind(@NonNull View rootView) {
    // A null cast would not fail. This check stops a binding with a null root from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ListItemDiscoverAppAndGameDetailHeaderBinding((LinearLayout) rootView);
  }
}
