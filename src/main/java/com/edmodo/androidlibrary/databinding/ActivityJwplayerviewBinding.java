/*
 * Exposes the activity_jwplayerview layout's LinearLayout root and its single FrameLayout,
 * fl_video_container. Both inflate overloads end in bind, which throws a NullPointerException
 * naming fl_video_container if that view is absent and otherwise builds the two-field holder.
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

public final class ActivityJwplayerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view bind requires; it is non-null on any built instance.
   */
  @NonNull
  public final FrameLayout flVideoContainer;

  private ActivityJwplayerviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVideoContainer) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJwplayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJwplayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jwplayerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJwplayerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = rootView.findViewById(id);
      if (flVideoContainer == null) {
        break missingId;
      }

      // Succeeds only when the bound root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityJwplayerviewBinding((LinearLayout) rootView, flVideoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
