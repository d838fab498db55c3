/*
 * Binds a layout whose root is a LinearLayout and exposes no children, so getRoot is its only
 * view. The inflate overloads inflate the layout and pass it to bind, which checks for null and
 * casts the root.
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

public final class Discover2CardVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private Discover2CardVideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, with attachToRoot false; addView attaches the view
    // when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.discover2_card_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardVideoBinding bind(@NonNull View rootView) {
    // No child lookup follows, so this check is what stops a null root from becoming a binding
    // with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast without any lookup, so a root that is not a LinearLayout throws
    // ClassCastException here.
    return new Discover2CardVideoBinding((LinearLayout) rootView);
  }
}
