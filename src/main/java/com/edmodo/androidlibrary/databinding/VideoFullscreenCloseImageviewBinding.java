/*
 * Wraps the video_fullscreen_close_imageview layout, whose root is a single ImageView, so
 * imageViewCloseBtn and getRoot return the same object. The inflate overloads build the layout and
 * pass its root to bind, which only casts it because there are no children to look up.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class VideoFullscreenCloseImageviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageViewCloseBtn;

  private VideoFullscreenCloseImageviewBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageViewCloseBtn) {
    this.rootView = rootView;
    this.imageViewCloseBtn = imageViewCloseBtn;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFullscreenCloseImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFullscreenCloseImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching waits on attachToParent, and when that is
    // true parent must be non-null.
    View root = inflater.inflate(R.layout.video_fullscreen_close_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFullscreenCloseImageviewBinding bind(@NonNull View rootView) {
    // Checked explicitly because no findViewById call exists here that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView imageViewCloseBtn = (ImageView) rootView;

    return new VideoFullscreenCloseImageviewBinding((ImageView) rootView, imageViewCloseBtn);
  }
}
