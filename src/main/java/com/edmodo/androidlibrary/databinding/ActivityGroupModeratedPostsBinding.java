/*
 * Binds the five child views of the activity_group_moderated_posts layout, under a LinearLayout
 * root, into one holder. Both inflate overloads funnel into bind, which finds content_frame, done,
 * layout_header, none and tvHeaderContent in that order and throws on the first one missing;
 * getRoot then hands back the bound root.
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

public final class ActivityGroupModeratedPostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView done;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView none;

  @NonNull
  public final TextView tvHeaderContent;

  private ActivityGroupModeratedPostsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView done,
      @NonNull LinearLayout layoutHeader, @NonNull TextView none,
      @NonNull TextView tvHeaderContent) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.done = done;
    this.layoutHeader = layoutHeader;
    this.none = none;
    this.tvHeaderContent = tvHeaderContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupModeratedPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupModeratedPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true: the parent only supplies layout
    // params during inflation, and the addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_group_moderated_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupModeratedPostsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.none;
      TextView none = rootView.findViewById(id);
      if (none == null) {
        break missingId;
      }

      id = R.id.tvHeaderContent;
      TextView tvHeaderContent = rootView.findViewById(id);
      if (tvHeaderContent == null) {
        break missingId;
      }

      // The cast assumes the bound tree's root is a LinearLayout; a root of another type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new ActivityGroupModeratedPostsBinding((LinearLayout) rootView, contentFrame, done,
          layoutHeader, none, tvHeaderContent);
    }
    // Turns the last ID tried into its resource name so the error message identifies the absent
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
