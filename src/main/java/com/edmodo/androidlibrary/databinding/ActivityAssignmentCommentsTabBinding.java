/*
 * Binds activity_assignment_comments_tab, exposing its app bar as a nested
 * ToolbarWithSubtitleLayoutBinding and its content_frame FrameLayout. bind finds appBarLayout and
 * wraps it with that type's own bind, then finds content_frame. It throws naming whichever of its
 * own two ids is missing first. Callers reach the toolbar's views through the appBarLayout field
 * rather than through this class.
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

public final class ActivityAssignmentCommentsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithSubtitleLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityAssignmentCommentsTabBinding(@NonNull LinearLayout rootView,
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
  public static ActivityAssignmentCommentsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignmentCommentsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_assignment_comments_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignmentCommentsTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Looked up as a plain View because it is handed to the nested binding instead of being
      // stored directly.
      View appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Runs before content_frame is looked up, so this nested bind call happens even when
      // content_frame turns out to be absent.
      ToolbarWithSubtitleLayoutBinding binding_appBarLayout = ToolbarWithSubtitleLayoutBinding.bind(appBarLayout);

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the stored app bar field is the nested binding, not the
      // raw view.
      return new ActivityAssignmentCommentsTabBinding((LinearLayout) rootView, binding_appBarLayout,
          contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
