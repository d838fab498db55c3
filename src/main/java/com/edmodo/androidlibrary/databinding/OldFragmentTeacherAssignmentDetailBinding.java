/*
 * Binds the old_fragment_teacher_assignment_detail layout, a FrameLayout root holding a
 * LinearLayout, a TabLayout and a FlexibleSwipeableViewPager, to typed fields. Callers either
 * inflate the layout or bind a view tree they already have. bind resolves the three children by
 * id, in order, and either builds the binding or throws a NullPointerException with the name of
 * the first id not found.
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
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class OldFragmentTeacherAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private OldFragmentTeacherAssignmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout normalView, @NonNull TabLayout tabLayout,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done explicitly. LayoutInflater returns the
    // parent instead of the new root when it attaches, so this keeps bind working on the inflated
    // root itself.
    View root = inflater.inflate(R.layout.old_fragment_teacher_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentTeacherAssignmentDetailBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the single throw after the block, so one
    // error path serves all three lookups.
    missingId: {
      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a layout whose root is another type fails with
      // ClassCastException instead of the missing-view message.
      return new OldFragmentTeacherAssignmentDetailBinding((FrameLayout) rootView, normalView,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
