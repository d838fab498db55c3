/*
 * Binds the grouped_fragment_with_viewstates layout: a FrameLayout root holding a
 * SwipeRefreshLayout and an EdmUITableView. inflate builds the tree and passes it to bind. bind
 * finds normal_view and then uiTableView, and returns a binding only if both exist. A missing view
 * ends in a NullPointerException naming its id.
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

public final class GroupedFragmentWithViewstatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a SwipeRefreshLayout here, while the same id, normal_view, is a FrameLayout or a
   * RecyclerView in other layouts. The type follows this layout alone.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  /**
   * A custom table view type from the com.edmodo.library.ui.uitableview package, looked up by the
   * uiTableView id.
   */
  @NonNull
  public final EdmUITableView uiTableView;

  private GroupedFragmentWithViewstatesBinding(@NonNull FrameLayout rootView,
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
  public static GroupedFragmentWithViewstatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupedFragmentWithViewstatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. When attachToParent is true, addView runs on the
    // parent directly, so the parent must be non-null.
    View root = inflater.inflate(R.layout.grouped_fragment_with_viewstates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedFragmentWithViewstatesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which the error below reports.
    int id;
    // normal_view is checked before uiTableView. If both are missing, only normal_view appears in
    // the exception.
    missingId: {
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      // The id keeps its camel-case resource name, unlike the snake-case ids in the same layout.
      id = R.id.uiTableView;
      EdmUITableView uiTableView = rootView.findViewById(id);
      if (uiTableView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws a ClassCastException if the
      // root is not a FrameLayout.
      return new GroupedFragmentWithViewstatesBinding((FrameLayout) rootView, normalView,
          uiTableView);
    }
    // The failed id becomes its full resource name, with package and type, in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
