/*
 * Binds the media gallery bottom sheet layout. inflate builds the view tree and passes its root to
 * bind, which finds six child views by ID and keeps them, with the root, in final fields. Callers
 * reach the close, open-gallery and take-photo images, the list, the side options container and
 * the title through these fields. Lookups run in a fixed order and stop at the first missing view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class MediaGalleryBottomSheetFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so the layout root must be
   * one or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintableImageView imageViewCloseMediaGallery;

  @NonNull
  public final TintableImageView imageViewOpenGallery;

  @NonNull
  public final TintableImageView imageViewTakePhoto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sideOptionsContainer;

  @NonNull
  public final TextView titleTextView;

  private MediaGalleryBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TintableImageView imageViewCloseMediaGallery,
      @NonNull TintableImageView imageViewOpenGallery,
      @NonNull TintableImageView imageViewTakePhoto, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sideOptionsContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageViewCloseMediaGallery = imageViewCloseMediaGallery;
    this.imageViewOpenGallery = imageViewOpenGallery;
    this.imageViewTakePhoto = imageViewTakePhoto;
    this.recyclerView = recyclerView;
    this.sideOptionsContainer = sideOptionsContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied to the
   * root.
   */
  @NonNull
  public static MediaGalleryBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGalleryBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by hand below, so the binding's root is the
    // inflated view rather than the parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.media_gallery_bottom_sheet_fragment, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryBottomSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found. For
    // example, if only the take-photo image is absent, the first two lookups pass and the message
    // names image_view_take_photo.
    missingId: {
      id = R.id.image_view_close_media_gallery;
      TintableImageView imageViewCloseMediaGallery = rootView.findViewById(id);
      if (imageViewCloseMediaGallery == null) {
        break missingId;
      }

      id = R.id.image_view_open_gallery;
      TintableImageView imageViewOpenGallery = rootView.findViewById(id);
      if (imageViewOpenGallery == null) {
        break missingId;
      }

      id = R.id.image_view_take_photo;
      TintableImageView imageViewTakePhoto = rootView.findViewById(id);
      if (imageViewTakePhoto == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sideOptionsContainer;
      LinearLayout sideOptionsContainer = rootView.findViewById(id);
      if (sideOptionsContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MediaGalleryBottomSheetFragmentBinding((LinearLayout) rootView,
          imageViewCloseMediaGallery, imageViewOpenGallery, imageViewTakePhoto, recyclerView,
          sideOptionsContainer, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
