/*
 * Binds the fragment_parents_assignment_detail layout, with a FrameLayout root, to two typed
 * fields for a container and the text inside it. Either inflate overload inflates detached and
 * calls bind, which checks both children and throws on the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentParentsAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llMsgTeacher;

  @NonNull
  public final TextView tvMsgTeacher;

  private FragmentParentsAssignmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llMsgTeacher, @NonNull TextView tvMsgTeacher) {
    this.rootView = rootView;
    this.llMsgTeacher = llMsgTeacher;
    this.tvMsgTeacher = tvMsgTeacher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentsAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentsAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the inflated root, not the parent, is what bind receives;
    // the parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parents_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentsAssignmentDetailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Ids here are snake_case, so an error message names ll_msg_teacher or tv_msg_teacher rather
      // than the field name.
      id = R.id.ll_msg_teacher;
      LinearLayout llMsgTeacher = rootView.findViewById(id);
      if (llMsgTeacher == null) {
        break missingId;
      }

      id = R.id.tv_msg_teacher;
      TextView tvMsgTeacher = rootView.findViewById(id);
      if (tvMsgTeacher == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentParentsAssignmentDetailBinding((FrameLayout) rootView, llMsgTeacher,
          tvMsgTeacher);
    }
    // id is the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
