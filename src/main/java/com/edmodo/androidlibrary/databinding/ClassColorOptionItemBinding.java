/*
 * Binds the class color option item layout, whose root view is itself the only bound view. No
 * child lookup happens, so bind cannot fail on a missing id. Both fields of a binding refer to the
 * same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ClassColorOptionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View classColorOptionItem;

  private ClassColorOptionItemBinding(@NonNull View rootView,
      @NonNull View classColorOptionItem) {
    this.rootView = rootView;
    this.classColorOptionItem = classColorOptionItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassColorOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassColorOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root is returned, and the binding then wraps that
    // root.
    View root = inflater.inflate(R.layout.class_color_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassColorOptionItemBinding bind(@NonNull View rootView) {
    // Only null is rejected, with the message "rootView"; any other view is accepted as it is,
    // since no cast or id check follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the option item itself, so either field gives the same view.
    View classColorOptionItem = rootView;

    return new ClassColorOptionItemBinding(rootView, classColorOptionItem);
  }
}
