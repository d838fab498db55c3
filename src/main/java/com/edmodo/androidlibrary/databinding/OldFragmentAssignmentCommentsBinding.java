/*
 * Binds the old_fragment_assignment_comments layout to typed fields. inflate turns the layout into
 * a view tree and hands its root to bind. bind looks up a ComposeResponseView, a
 * SwipeRefreshLayout and a RecyclerView by id, and builds the binding only when all three are
 * found. A missing view stops binding with a NullPointerException naming that id, so a caller
 * never receives a binding with a null field. The root must be a LinearLayout, because bind casts
 * it to one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ComposeResponseView;

public final class OldFragmentAssignmentCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeResponseView composeResponseView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private OldFragmentAssignmentCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeResponseView composeResponseView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.composeResponseView = composeResponseView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentAssignmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentAssignmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it. Attaching
    // stays false and is done by hand below, so the same call serves both attached and detached
    // use.
    View root = inflater.inflate(R.layout.old_fragment_assignment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentAssignmentCommentsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out of this block to
    // the error code below, so only the first missing id is reported. For example, if
    // composeResponseView is found but normal_view is not, id still holds R.id.normal_view when
    // the exception is built.
    missingId: {
      id = R.id.composeResponseView;
      ComposeResponseView composeResponseView = rootView.findViewById(id);
      if (composeResponseView == null) {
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

      return new OldFragmentAssignmentCommentsBinding((LinearLayout) rootView, composeResponseView,
          normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
