/*
 * Wraps the root of the fragment_event_detail_from_notification layout, a ScrollView, and looks up
 * no child views. Both inflate overloads end in bind, which rejects null and casts the view;
 * getRoot returns that same instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentEventDetailFromNotificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentEventDetailFromNotificationBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailFromNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailFromNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs. The parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_event_detail_from_notification, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailFromNotificationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentEventDetailFromNotificationBinding((ScrollView) rootView);
  }
}
