/*
 * Wraps the fragment_edmodo_jwplayer layout, whose root FrameLayout is itself the one exposed
 * view, framelayoutPlayer. inflate builds the tree, and bind wraps it without searching for any
 * children.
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

public final class FragmentEdmodoJwplayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayoutPlayer;

  private FragmentEdmodoJwplayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framelayoutPlayer) {
    this.rootView = rootView;
    this.framelayoutPlayer = framelayoutPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEdmodoJwplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEdmodoJwplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edmodo_jwplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEdmodoJwplayerBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. A null root is therefore reported here
    // directly, with a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // framelayoutPlayer and rootView are the same object, so getRoot and framelayoutPlayer return
    // one view. The cast throws a ClassCastException if the root is not a FrameLayout.
    FrameLayout framelayoutPlayer = (FrameLayout) rootView;

    return new FragmentEdmodoJwplayerBinding((FrameLayout) rootView, framelayoutPlayer);
  }
}
