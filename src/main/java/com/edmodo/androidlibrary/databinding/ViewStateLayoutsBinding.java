/*
 * Binds the view_state_layouts layout, which exposes no child views, so the binding holds only its
 * root. inflate puts the layout's views into the given parent and binds the parent. bind only
 * checks for null and wraps whatever view it receives.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ViewStateLayoutsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewStateLayoutsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateLayoutsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, so parent, not a new view, becomes the root.
    inflater.inflate(R.layout.view_state_layouts, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStateLayoutsBinding bind(@NonNull View rootView) {
    // No ids are looked up here, so a null root is the only failure this method detects.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewStateLayoutsBinding(rootView);
  }
}
