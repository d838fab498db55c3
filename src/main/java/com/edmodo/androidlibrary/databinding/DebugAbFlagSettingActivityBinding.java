/*
 * Binds the debug_ab_flag_setting_activity layout, whose root is itself a RecyclerView. The single
 * recyclerView field and getRoot hold the same object, and bind performs no id lookups. inflate
 * creates the layout, attaches it only on request, then delegates to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DebugAbFlagSettingActivityBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private DebugAbFlagSettingActivityBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugAbFlagSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugAbFlagSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Adding the root by hand keeps the returned root as
    // the RecyclerView, and it requires a parent when attaching.
    View root = inflater.inflate(R.layout.debug_ab_flag_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugAbFlagSettingActivityBinding bind(@NonNull View rootView) {
    // Null is rejected here because casting null would not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new DebugAbFlagSettingActivityBinding((RecyclerView) rootView, recyclerView);
  }
}
