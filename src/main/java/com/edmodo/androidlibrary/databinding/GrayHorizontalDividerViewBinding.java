package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

/**
 * ViewBinding class for gray_horizontal_divider_view.xml file.
 * This class is generated automatically on compile, and it provides direct references to
 * all views that have an android:id set on them, and a getRoot() method to return the
 * root view of the inflated layout.
 */
public final class GrayHorizontalDividerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View grayDividerView;

  private GrayHorizontalDividerViewBinding(@NonNull View rootView, @NonNull View grayDividerView) {
    this.rootView = rootView;
    this.grayDividerView = grayDividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GrayHorizontalDividerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrayHorizontalDividerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached and only added to parent on request; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.gray_horizontal_divider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrayHorizontalDividerViewBinding bind(@NonNull View rootView) {
    // The root is the only view bound, so a null check stands in for the ID lookups.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The divider is the layout root itself, so both fields hold the same view.
    View grayDividerView = rootView;

    return new GrayHorizontalDividerViewBinding(rootView, grayDividerView);
  }
}
