/*
 * Wraps the horizontal_spacer layout, whose root is a single Space and which has no child views,
 * in a binding that only exposes that root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class HorizontalSpacerBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private HorizontalSpacerBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does no child lookups here, so the only checks are the null test and the Space cast.
    return bind(root);
  }

  @NonNull
  public static HorizontalSpacerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Space; any other view type throws a ClassCastException.
    return new HorizontalSpacerBinding((Space) rootView);
  }
}
