/*
 * Binds the activity_teacher_assignment_detail layout: a LinearLayout root that holds an included
 * layout and a FrameLayout. bind finds the included root by id and hands it to
 * ToolbarWithSubtitleLayoutBinding.bind. It stores that nested binding rather than the raw view,
 * so children of the included layout are reached through appBarLayout's own fields. The inflate
 * overloads only create the tree and defer to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityTeacherAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a binding object, not a View; its root is the view found under
   * R.id.appBarLayout.
   */
  @NonNull
  public final ToolbarWithSubtitleLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityTeacherAssignmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSubtitleLayoutBinding appBarLayout,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_teacher_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherAssignmentDetailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before content_frame is searched, so any exception it throws surfaces
      // before a missing content_frame can be reported.
      ToolbarWithSubtitleLayoutBinding binding_appBarLayout = ToolbarWithSubtitleLayoutBinding.bind(appBarLayout);

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      return new ActivityTeacherAssignmentDetailBinding((LinearLayout) rootView,
          binding_appBarLayout, contentFrame);
    }
    // Reached only through a break, so id holds R.id.appBarLayout or R.id.content_frame, whichever
    // was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
