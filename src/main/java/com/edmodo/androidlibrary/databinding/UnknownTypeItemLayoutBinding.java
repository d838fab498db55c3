/*
 * Wraps the unknown_type_item_layout layout, which exposes no child views, only its FrameLayout
 * root. inflate creates the view and passes it to bind. bind rejects a null root and otherwise
 * wraps the root as it is.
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

public final class UnknownTypeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UnknownTypeItemLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnknownTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnknownTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params apply, then adds the root only when asked. A
    // null parent with attachToParent set to true throws a NullPointerException.
    View root = inflater.inflate(R.layout.unknown_type_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnknownTypeItemLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself. The exception message is
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws a ClassCastException here.
    return new UnknownTypeItemLayoutBinding((FrameLayout) rootView);
  }
}
