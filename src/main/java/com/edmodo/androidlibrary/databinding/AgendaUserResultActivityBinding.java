/*
 * Binds the agenda_user_result_activity layout, whose root FrameLayout is itself the content
 * frame. No child lookup is done, so bind only checks for null and casts the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AgendaUserResultActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private AgendaUserResultActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaUserResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaUserResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agenda_user_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaUserResultActivityBinding bind(@NonNull View rootView) {
    // This is the only check here. Without it, a null root would fail later at the cast, with a
    // less clear error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentFrame and rootView refer to the same object, so getRoot() and contentFrame can be
    // used in place of each other.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new AgendaUserResultActivityBinding((FrameLayout) rootView, contentFrame);
  }
}
