/*
 * Binds the hashtag_stream_fragment layout, a FrameLayout root that holds another FrameLayout and
 * a SwipeRefreshLayout, to typed fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up both children by id and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class HashtagStreamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This child is distinct from the root, although both are FrameLayouts; getRoot returns the
   * root, not this view.
   */
  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private HashtagStreamFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout normalView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagStreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagStreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned and passed to bind. A given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.hashtag_stream_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagStreamFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // normal_view is checked before swipe_refresh_layout; if both are absent, the message names
    // normal_view.
    missingId: {
      id = R.id.normal_view;
      FrameLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed.
      return new HashtagStreamFragmentBinding((FrameLayout) rootView, normalView,
          swipeRefreshLayout);
    }
    // Reached only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
