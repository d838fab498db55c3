/*
 * Binds the large rectangular media item layout, whose FrameLayout root holds one
 * MediaPreviewImageView. inflate creates the tree and hands it to bind. bind checks that the image
 * view exists, throws a NullPointerException with its resource name if it does not, and builds the
 * binding.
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

public final class MediaItemRectLargeBinding implements ViewBinding {
  /**
   * Backs getRoot. bind stores the same FrameLayout here and in the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final MediaPreviewImageView imageViewMediaGalleryItem;

  /**
   * The same object as the private root field, exposed directly to callers.
   */
  @NonNull
  public final FrameLayout rootView;

  private MediaItemRectLargeBinding(@NonNull FrameLayout rootView_,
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
  public static MediaItemRectLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemRectLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.media_item_rect_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemRectLargeBinding bind(@NonNull View rootView) {
    int id = R.id.image_view_media_gallery_item;
    MediaPreviewImageView imageViewMediaGalleryItem = rootView.findViewById(id);
    if (imageViewMediaGalleryItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so any other root type throws ClassCastException here.
    FrameLayout rootView_ = (FrameLayout) rootView;

    return new MediaItemRectLargeBinding((FrameLayout) rootView, imageViewMediaGalleryItem,
        rootView_);
  }
}
