/*
 * Holds typed references to the class_calendar_fragment layout under a FrameLayout root: a
 * SwipeRefreshLayout and an EdmUITableView. inflate creates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up both ids in order and throws naming the first
 * one missing.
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

public final class ClassCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final EdmUITableView uiTableView;

  private ClassCalendarFragmentBinding(@NonNull FrameLayout rootView,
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
  public static ClassCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the layout root that bind needs. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.class_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCalendarFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.uiTableView;
      EdmUITableView uiTableView = rootView.findViewById(id);
      if (uiTableView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires a FrameLayout root.
      return new ClassCalendarFragmentBinding((FrameLayout) rootView, normalView, uiTableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
