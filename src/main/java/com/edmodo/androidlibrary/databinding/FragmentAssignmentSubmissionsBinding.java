/*
 * Binds the fragment_assignment_submissions layout: a FrameLayout root holding a
 * SwipeRefreshLayout and an EdmUITableView. inflate builds the layout and passes its root to bind.
 * bind finds both views by id and returns a binding, or throws a NullPointerException naming the
 * first id it could not find.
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
import com.edmodo.library.ui.uitableview.EdmUITableView;

public final class FragmentAssignmentSubmissionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final EdmUITableView uiTableView;

  private FragmentAssignmentSubmissionsBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull EdmUITableView uiTableView) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.uiTableView = uiTableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentSubmissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentSubmissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_assignment_submissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentSubmissionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if normal_view is missing the message names it and
    // uiTableView is never searched.
    missingId: {
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      // Typed as EdmUITableView, so the view found under this id must be that class for the
      // assignment to succeed.
      id = R.id.uiTableView;
      EdmUITableView uiTableView = rootView.findViewById(id);
      if (uiTableView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAssignmentSubmissionsBinding((FrameLayout) rootView, normalView,
          uiTableView);
    }
    // getResourceName gives the failing id as a package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
