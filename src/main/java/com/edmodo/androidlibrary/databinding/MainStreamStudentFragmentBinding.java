/*
 * Binds the main_stream_student_fragment layout: a CoordinatorLayout root holding a floating
 * action menu with three student action buttons, a FrameLayout content area and a
 * SwipeRefreshLayout. inflate produces the tree and sends its root to bind, which finds all six
 * children by id and keeps them in final fields. A missing child makes bind throw a
 * NullPointerException carrying that child's resource name. A layout edit that drops or renames
 * one of these ids therefore fails at bind time, not later when a field is used.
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

public final class MainStreamStudentFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to CoordinatorLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionMenu fabMenu;

  @NonNull
  public final FloatingActionButton fabStudentClassPost;

  @NonNull
  public final FloatingActionButton fabStudentCreateTask;

  @NonNull
  public final FloatingActionButton fabStudentSendMessage;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MainStreamStudentFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionMenu fabMenu, @NonNull FloatingActionButton fabStudentClassPost,
      @NonNull FloatingActionButton fabStudentCreateTask,
      @NonNull FloatingActionButton fabStudentSendMessage, @NonNull FrameLayout normalView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.fabStudentClassPost = fabStudentClassPost;
    this.fabStudentCreateTask = fabStudentCreateTask;
    this.fabStudentSendMessage = fabStudentSendMessage;
    this.normalView = normalView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStreamStudentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no container, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStreamStudentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the view is added by addView after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.main_stream_student_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStreamStudentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and id is set first each time, so a break reports the first
    // absent view. For example, if both fab_menu and normal_view are missing, only fab_menu is
    // named.
    missingId: {
      id = R.id.fab_menu;
      FloatingActionMenu fabMenu = rootView.findViewById(id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.fab_student_class_post;
      FloatingActionButton fabStudentClassPost = rootView.findViewById(id);
      if (fabStudentClassPost == null) {
        break missingId;
      }

      id = R.id.fab_student_create_task;
      FloatingActionButton fabStudentCreateTask = rootView.findViewById(id);
      if (fabStudentCreateTask == null) {
        break missingId;
      }

      id = R.id.fab_student_send_message;
      FloatingActionButton fabStudentSendMessage = rootView.findViewById(id);
      if (fabStudentSendMessage == null) {
        break missingId;
      }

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

      return new MainStreamStudentFragmentBinding((CoordinatorLayout) rootView, fabMenu,
          fabStudentClassPost, fabStudentCreateTask, fabStudentSendMessage, normalView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
