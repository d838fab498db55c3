/*
 * Binds the old_fragment_assignment_submissions layout, a FrameLayout root holding a
 * SwipeRefreshLayout and a RecyclerView, to typed fields. Both inflate overloads end in bind. bind
 * finds each child by id and either returns a complete binding or throws a NullPointerException
 * carrying the resource name of the first id it could not find.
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

public final class OldFragmentAssignmentSubmissionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView studentList;

  private OldFragmentAssignmentSubmissionsBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView studentList) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.studentList = studentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentAssignmentSubmissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the XML root are not applied and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentAssignmentSubmissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.old_fragment_assignment_submissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentAssignmentSubmissionsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Reaching the end of this block without returning means a lookup failed. The code after it
    // turns id into a full name such as package:id/student_list through the resources of rootView.
    missingId: {
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.student_list;
      RecyclerView studentList = rootView.findViewById(id);
      if (studentList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, and it runs
      // only after both children are found.
      return new OldFragmentAssignmentSubmissionsBinding((FrameLayout) rootView, normalView,
          studentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
