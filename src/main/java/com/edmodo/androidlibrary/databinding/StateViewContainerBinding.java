/*
 * Wraps the state_view_container resource, which consists of a FrameLayout root and nothing else.
 * The inflate overloads inflate it and call bind, which only casts the root. The result is that
 * getRoot and stateViewContainer return the same object.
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

public final class StateViewContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout stateViewContainer;

  private StateViewContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout stateViewContainer) {
    this.rootView = rootView;
    this.stateViewContainer = stateViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateViewContainerBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path. This explicit check is the only guard,
    // and it throws a NullPointerException labelled with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is its own container. Any view that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout stateViewContainer = (FrameLayout) rootView;

    return new StateViewContainerBinding((FrameLayout) rootView, stateViewContainer);
  }
}
