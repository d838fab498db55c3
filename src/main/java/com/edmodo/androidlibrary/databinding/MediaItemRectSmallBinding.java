/*
 * Binds the small rectangular media item layout, a FrameLayout root with one
 * MediaPreviewImageView. inflate builds the tree and calls bind. bind fails with a
 * NullPointerException naming the image view's ID if it is absent, otherwise it wraps the root and
 * the image view.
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

public final class MediaItemRectSmallBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same FrameLayout as the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final MediaPreviewImageView imageViewMediaGalleryItem;

  /**
   * Set by bind to the very root view, so callers can reach the root without calling getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  private MediaItemRectSmallBinding(@NonNull FrameLayout rootView_,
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
  public static MediaItemRectSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemRectSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false at inflation and handled below, so a true value needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.media_item_rect_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemRectSmallBinding bind(@NonNull View rootView) {
    int id = R.id.image_view_media_gallery_item;
    MediaPreviewImageView imageViewMediaGalleryItem = rootView.findViewById(id);
    if (imageViewMediaGalleryItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root to FrameLayout fails with ClassCastException if the layout root is any
    // other type.
    FrameLayout rootView_ = (FrameLayout) rootView;

    return new MediaItemRectSmallBinding((FrameLayout) rootView, imageViewMediaGalleryItem,
        rootView_);
  }
}
