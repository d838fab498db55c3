/*
 * Binds the main_stream_teacher_fragment layout: a FrameLayout root containing a floating action
 * menu with four teacher action buttons, an included header bound through
 * StreamNewMessageHeaderItemBinding, a CoordinatorLayout content area and a SwipeRefreshLayout.
 * inflate builds the tree and passes it to bind. bind looks up each child by id in a fixed order,
 * stops at the first one absent and throws a NullPointerException with that view's resource name.
 * The header is found first as a plain View and then handed to the nested binding's own bind, so
 * callers reach its views through newMessageHeader.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class MainStreamTeacherFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the bound view, so the root must be a FrameLayout;
   * normalView is a separate CoordinatorLayout inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionMenu fabMenu;

  @NonNull
  public final FloatingActionButton fabTeacherClassPost;

  @NonNull
  public final FloatingActionButton fabTeacherCreateAssignment;

  @NonNull
  public final FloatingActionButton fabTeacherSendMessage;

  @NonNull
  public final FloatingActionButton fabTeacherStreamPost;

  /**
   * A nested binding, not a view; the header's views are reached through it.
   */
  @NonNull
  public final StreamNewMessageHeaderItemBinding newMessageHeader;

  @NonNull
  public final CoordinatorLayout normalView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MainStreamTeacherFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionMenu fabMenu, @NonNull FloatingActionButton fabTeacherClassPost,
      @NonNull FloatingActionButton fabTeacherCreateAssignment,
      @NonNull FloatingActionButton fabTeacherSendMessage,
      @NonNull FloatingActionButton fabTeacherStreamPost,
      @NonNull StreamNewMessageHeaderItemBinding newMessageHeader,
      @NonNull CoordinatorLayout normalView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.fabTeacherClassPost = fabTeacherClassPost;
    this.fabTeacherCreateAssignment = fabTeacherCreateAssignment;
    this.fabTeacherSendMessage = fabTeacherSendMessage;
    this.fabTeacherStreamPost = fabTeacherStreamPost;
    this.newMessageHeader = newMessageHeader;
    this.normalView = normalView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStreamTeacherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the result is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStreamTeacherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here. Attaching is a separate addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_stream_teacher_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStreamTeacherFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the failing id in place for the message
    // after the block.
    missingId: {
      id = R.id.fab_menu;
      FloatingActionMenu fabMenu = rootView.findViewById(id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.fab_teacher_class_post;
      FloatingActionButton fabTeacherClassPost = rootView.findViewById(id);
      if (fabTeacherClassPost == null) {
        break missingId;
      }

      id = R.id.fab_teacher_create_assignment;
      FloatingActionButton fabTeacherCreateAssignment = rootView.findViewById(id);
      if (fabTeacherCreateAssignment == null) {
        break missingId;
      }

      id = R.id.fab_teacher_send_message;
      FloatingActionButton fabTeacherSendMessage = rootView.findViewById(id);
      if (fabTeacherSendMessage == null) {
        break missingId;
      }

      id = R.id.fab_teacher_stream_post;
      FloatingActionButton fabTeacherStreamPost = rootView.findViewById(id);
      if (fabTeacherStreamPost == null) {
        break missingId;
      }

      id = R.id.new_message_header;
      View newMessageHeader = rootView.findViewById(id);
      if (newMessageHeader == null) {
        break missingId;
      }
      // This runs only after the header view is found, and before normal_view and
      // swipe_refresh_layout are looked up.
      StreamNewMessageHeaderItemBinding binding_newMessageHeader = StreamNewMessageHeaderItemBinding.bind(newMessageHeader);

      id = R.id.normal_view;
      CoordinatorLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new MainStreamTeacherFragmentBinding((FrameLayout) rootView, fabMenu,
          fabTeacherClassPost, fabTeacherCreateAssignment, fabTeacherSendMessage,
          fabTeacherStreamPost, binding_newMessageHeader, normalView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
