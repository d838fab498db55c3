/*
 * Binds the square media item layout, a FrameLayout root holding one MediaPreviewImageView.
 * inflate inflates the layout and passes the root to bind. bind finds the image view by ID,
 * throwing a NullPointerException with its resource name when missing, and stores the root and the
 * image view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.MediaPreviewImageView;

public final class MediaItemSquareBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same FrameLayout object as the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final MediaPreviewImageView imageViewMediaGalleryItem;

  /**
   * The same object as the private root, exposed as a public field for direct access.
   */
  @NonNull
  public final FrameLayout rootView;

  private MediaItemSquareBinding(@NonNull FrameLayout rootView_,
      @NonNull MediaPreviewImageView imageViewMediaGalleryItem, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.imageViewMediaGalleryItem = imageViewMediaGalleryItem;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MediaItemSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. Attaching happens only through addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.media_item_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemSquareBinding bind(@NonNull View rootView) {
    int id = R.id.image_view_media_gallery_item;
    MediaPreviewImageView imageViewMediaGalleryItem = rootView.findViewById(id);
    if (imageViewMediaGalleryItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout rootView_ = (FrameLayout) rootView;

    return new MediaItemSquareBinding((FrameLayout) rootView, imageViewMediaGalleryItem, rootView_);
  }
}
