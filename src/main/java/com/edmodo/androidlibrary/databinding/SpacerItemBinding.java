/*
 * Wraps the spacer_item layout, which has no child views to bind, in an object that holds only its
 * root. The inflate overloads build the layout and pass it to bind, which checks only for null.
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
public final class SpacerItemBinding implements ViewBinding {
  /**
   * Kept as a plain View, so the spacer layout's root may be any view type and no cast is needed.
   */
  @NonNull
  private final View rootView;

  private SpacerItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the spacer itself. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.spacer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacerItemBinding bind(@NonNull View rootView) {
    // This is the only check, because there are no children to look up and no cast that could
    // fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpacerItemBinding(rootView);
  }
}
