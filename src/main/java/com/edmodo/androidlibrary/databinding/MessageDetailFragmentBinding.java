/*
 * Inflates or wraps the message detail layout and keeps typed references to its comment composer,
 * content container, list and pull-to-refresh views. Both inflate overloads end in bind, which
 * looks up each view by ID under the root and builds the immutable holder; callers then read the
 * public final fields or getRoot. A layout lacking any of the four views fails in bind with a
 * NullPointerException naming the first missing ID in lookup order, and a root that is not a
 * FrameLayout fails the cast.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CommentComposeView;

/**
 * View binding for {@link R.layout#message_detail_fragment}.
 */
public final class MessageDetailFragmentBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; it is separate from the four child
   * references below.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommentComposeView addCommentView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MessageDetailFragmentBinding(@NonNull final FrameLayout rootView,
      @NonNull final CommentComposeView addCommentView, @NonNull final LinearLayout normalView,
      @NonNull final RecyclerView recyclerView,
      @NonNull final SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addCommentView = addCommentView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // that parent; attaching is done separately, so bind always receives the layout root, never
    // the parent.
    View root = inflater.inflate(R.layout.message_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id on the view that
    // was not found; e.g. if recycler_view is absent, the first two lookups succeed and the
    // message names recycler_view.
    missingId: {
      id = R.id.add_comment_view;
      CommentComposeView addCommentView = rootView.findViewById(id);
      if (addCommentView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new MessageDetailFragmentBinding((FrameLayout) rootView, addCommentView, normalView,
          recyclerView, swipeRefreshLayout);
    }
    // getResourceName expands the numeric ID into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
