/*
 * Binds the GIF selector layout, whose LinearLayout root holds a content frame and an indicator
 * button. inflate builds the layout and passes the root to bind, which looks up those two children
 * by ID and returns them, with the root, in one binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityGifSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageButton ivIndicator;

  @NonNull
  public final LinearLayout layoutHeader;

  private ActivityGifSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageButton ivIndicator,
      @NonNull LinearLayout layoutHeader) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.ivIndicator = ivIndicator;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGifSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGifSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root separately so bind gets
    // the layout root, and the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gif_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGifSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_frame is looked up first, so if both children are missing the message names
      // content_frame.
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageButton ivIndicator = rootView.findViewById(id);
      if (ivIndicator == null) {
        break missingId;
      }

      // Taken from the root itself rather than by ID, so it needs no null check and is the same
      // object getRoot returns.
      LinearLayout layoutHeader = (LinearLayout) rootView;

      return new ActivityGifSelectorBinding((LinearLayout) rootView, contentFrame, ivIndicator,
          layoutHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
