/*
 * Wraps the community_stream_fragment layout, a FrameLayout root holding a SwipeRefreshLayout.
 * bind looks up that single child by id and throws a NullPointerException with its resource name
 * if it is absent. Both inflate overloads create the tree and delegate to bind.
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

public final class CommunityStreamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  private CommunityStreamFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView) {
    this.rootView = rootView;
    this.normalView = normalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityStreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityStreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params. attachToParent true needs a non-null parent,
    // because the root is then added with addView.
    View root = inflater.inflate(R.layout.community_stream_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityStreamFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.normal_view;
    SwipeRefreshLayout normalView = rootView.findViewById(id);
    if (normalView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so bind accepts only a FrameLayout root.
    return new CommunityStreamFragmentBinding((FrameLayout) rootView, normalView);
  }
}
