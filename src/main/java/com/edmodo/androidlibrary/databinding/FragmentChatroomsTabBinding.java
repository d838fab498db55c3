/*
 * Wraps the fragment_chatrooms_tab layout, whose root FrameLayout is itself the chatRoomsFrame
 * view. bind therefore does no id lookup, and getRoot and chatRoomsFrame return the same object.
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

public final class FragmentChatroomsTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatRoomsFrame;

  private FragmentChatroomsTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatRoomsFrame) {
    this.rootView = rootView;
    this.chatRoomsFrame = chatRoomsFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatroomsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatroomsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chatrooms_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatroomsTabBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView when given null, since no findViewById call comes first
    // to dereference it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is cast to FrameLayout; a root of another type throws ClassCastException
    // here.
    FrameLayout chatRoomsFrame = (FrameLayout) rootView;

    return new FragmentChatroomsTabBinding((FrameLayout) rootView, chatRoomsFrame);
  }
}
