/*
 * Gives typed access to the debug_edmodo_env_setting_view layout: a LinearLayout root, a title
 * TextView and a value EditText. bind reuses the root as itemView without a lookup, then finds
 * title and value by id. It returns a binding, or throws a NullPointerException naming the missing
 * id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DebugEdmodoEnvSettingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText value;

  private DebugEdmodoEnvSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemView, @NonNull TextView title, @NonNull EditText value) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugEdmodoEnvSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugEdmodoEnvSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching manually keeps the returned view as the
    // inflated root, and it needs a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.debug_edmodo_env_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugEdmodoEnvSettingViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // itemView is the root itself, so this cast comes before any id is set. A root that is not a
      // LinearLayout throws ClassCastException here rather than reaching the missing-view message.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new DebugEdmodoEnvSettingViewBinding((LinearLayout) rootView, itemView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
