/*
 * Inflates the custom_week_bar layout straight into a required parent and binds that parent as the
 * root. getRoot therefore returns the caller's ViewGroup rather than a view of its own, and no
 * child views are looked up.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class CustomWeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CustomWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the layout's views to parent and
    // returns parent, which is why bind receives parent.
    inflater.inflate(R.layout.custom_week_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomWeekBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomWeekBarBinding(rootView);
  }
}
