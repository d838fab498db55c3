/*
 * Wraps a view inflated from the divider_line_view_light_gray layout behind ViewBinding, holding
 * the root as a plain View with no child lookups; inflate builds it and bind wraps it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class DividerLineViewLightGrayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerLineViewLightGrayBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLineViewLightGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerLineViewLightGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated view itself; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.divider_line_view_light_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerLineViewLightGrayBinding bind(@NonNull View rootView) {
    // Since no children are looked up, rejecting a null root is the only check made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is kept as a plain View, so no cast can fail here.
    return new DividerLineViewLightGrayBinding(rootView);
  }
}
