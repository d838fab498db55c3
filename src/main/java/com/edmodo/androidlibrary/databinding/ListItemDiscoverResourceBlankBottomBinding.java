/*
 * Wraps the blank bottom list item, whose root is typed only as View, so the layout can be any
 * single view and bind needs no cast. The inflate overloads inflate without attaching, add the
 * view to the parent when asked, then pass it to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceBlankBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemDiscoverResourceBlankBottomBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceBlankBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceBlankBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_blank_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceBlankBottomBinding bind(@NonNull View rootView) {
    // No children are looked up and no cast is made, so nothing else in bind can fail after this
    // check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemDiscoverResourceBlankBottomBinding(rootView);
  }
}
