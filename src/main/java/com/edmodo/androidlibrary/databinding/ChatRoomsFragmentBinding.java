/*
 * Holds typed references to the chat_rooms_fragment layout under a FrameLayout root: a floating
 * action button from the com.github.clans.fab library, a SwipeRefreshLayout and a RecyclerView.
 * The inflate overloads create the layout and pass its root to bind. bind resolves the three ids
 * in order and throws a NullPointerException naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionButton;

public final class ChatRoomsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton messageFab;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private ChatRoomsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton messageFab, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.messageFab = messageFab;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container. The root is created without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_rooms_fragment, parent, false);
    if (attachToParent) {
      // Inflating with attachToRoot false and attaching here keeps the returned view as the
      // layout's own top view rather than the parent, which is the view bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_fab;
      FloatingActionButton messageFab = rootView.findViewById(id);
      if (messageFab == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a different root type would throw
      // ClassCastException here.
      return new ChatRoomsFragmentBinding((FrameLayout) rootView, messageFab, normalView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
