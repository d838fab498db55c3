/*
 * Binds the drawer_hashtag_get_started_item layout, whose only view is a TextView. bind exposes
 * that one view twice, as the root and as tvDrawerHashtagName, so both fields refer to the same
 * object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class DrawerHashtagGetStartedItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDrawerHashtagName;

  private DrawerHashtagGetStartedItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvDrawerHashtagName) {
    this.rootView = rootView;
    this.tvDrawerHashtagName = tvDrawerHashtagName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHashtagGetStartedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHashtagGetStartedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the TextView itself rather than parent; attaching by hand
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_hashtag_get_started_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHashtagGetStartedItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById call is made, because the named view is the root itself; a root that is not
    // a TextView throws ClassCastException here.
    TextView tvDrawerHashtagName = (TextView) rootView;

    // Both constructor arguments are the same object, so changes made through either field appear
    // on the single view.
    return new DrawerHashtagGetStartedItemBinding((TextView) rootView, tvDrawerHashtagName);
  }
}
