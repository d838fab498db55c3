/*
 * Wraps a view inflated from the discover2_card_web_link layout behind the ViewBinding interface
 * and exposes only its root, which must be a LinearLayout. Both inflate overloads end in bind, and
 * bind can also be called on a view that was inflated elsewhere from the same layout.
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

@SuppressWarnings("all")
public final class Discover2CardWebLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private Discover2CardWebLinkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardWebLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardWebLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own top view rather than the
    // parent, which bind needs to cast; the parent still supplies layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.discover2_card_web_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardWebLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new Discover2CardWebLinkBinding((LinearLayout) rootView);
  }
}
