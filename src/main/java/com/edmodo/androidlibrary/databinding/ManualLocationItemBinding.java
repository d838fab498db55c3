/*
 * Binds the manual_location_item layout, whose root is itself the single TextView, so no lookup by
 * id is needed.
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

public final class ManualLocationItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLocation;

  private ManualLocationItemBinding(@NonNull TextView rootView, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no container, so the view is detached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manual_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualLocationItemBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is rejected here explicitly rather than by a failed
    // lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvLocation is the root cast to TextView, so it and getRoot are the same object. A root of
    // another type throws ClassCastException.
    TextView tvLocation = (TextView) rootView;

    return new ManualLocationItemBinding((TextView) rootView, tvLocation);
  }
}
