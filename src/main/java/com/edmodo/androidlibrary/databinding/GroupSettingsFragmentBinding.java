/*
 * Binds the group_settings_fragment layout: a FrameLayout root that holds one RecyclerView.
 * inflate builds the tree and calls bind, which fails with a NullPointerException naming
 * normal_view if that view cannot be found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView normalView;

  private GroupSettingsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView normalView) {
    this.rootView = rootView;
    this.normalView = normalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout params until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.group_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsFragmentBinding bind(@NonNull View rootView) {
    // With only one lookup, no labeled block is needed: the missing case throws right here.
    int id = R.id.normal_view;
    RecyclerView normalView = rootView.findViewById(id);
    if (normalView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the lookup succeeds, so a root of the wrong type gives a
    // ClassCastException instead of the missing-view error.
    return new GroupSettingsFragmentBinding((FrameLayout) rootView, normalView);
  }
}
