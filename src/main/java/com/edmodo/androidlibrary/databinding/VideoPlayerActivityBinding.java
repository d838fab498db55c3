/*
 * Gives typed access to the video_player_activity layout: a LinearLayout root that holds a
 * ProgressBar and a VideoView. Either inflate overload builds the layout and calls bind. bind
 * looks up both children by id in a fixed order and throws, naming the first one missing. The
 * binding is built only when both are found, so neither field is ever null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class VideoPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final VideoView videoView;

  private VideoPlayerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressbarLoading, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.progressbarLoading = progressbarLoading;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; the root is attached below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.video_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // If progressbar_loading is found but video_view is not, id holds R.id.video_view when the
      // block is left, and the message names that resource.
      id = R.id.progressbar_loading;
      ProgressBar progressbarLoading = rootView.findViewById(id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new VideoPlayerActivityBinding((LinearLayout) rootView, progressbarLoading, videoView);
    }
    // Converts the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
