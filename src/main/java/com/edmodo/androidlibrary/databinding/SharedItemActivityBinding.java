/*
 * Wraps the shared item activity layout, whose linear root has no child views referenced by id, so
 * the binding carries only that root.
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

public final class SharedItemActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SharedItemActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedItemActivityBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only checks are this null test on the
    // root and the LinearLayout cast below, which throws ClassCastException for any other root
    // type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SharedItemActivityBinding((LinearLayout) rootView);
  }
}
