/*
 * Binds the views of the lib_message_image_preview layout, whose root is a PercentRelativeLayout
 * holding four MediaPreviewImageView views, a count text, two spacer views and a FrameLayout
 * container. The inflate methods build the tree and pass its root to bind. bind resolves each
 * child by id and feeds them to the private constructor, or throws a NullPointerException that
 * names the first id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.MediaPreviewImageView;

public final class LibMessageImagePreviewBinding implements ViewBinding {
  /**
   * Same object as imagePreviewContainer; getRoot returns this one.
   */
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * Typed as plain View, so any widget class declared with this id is accepted, unlike the image
   * fields, which must be MediaPreviewImageView.
   */
  @NonNull
  public final View horizontalSpacer;

  @NonNull
  public final FrameLayout imageFourContainer;

  @NonNull
  public final PercentRelativeLayout imagePreviewContainer;

  /**
   * bind looks these four up in the order four, one, three, two, following the id names
   * alphabetically, which decides which id is reported when several are missing.
   */
  @NonNull
  public final MediaPreviewImageView imageViewImageFour;

  @NonNull
  public final MediaPreviewImageView imageViewImageOne;

  @NonNull
  public final MediaPreviewImageView imageViewImageThree;

  @NonNull
  public final MediaPreviewImageView imageViewImageTwo;

  @NonNull
  public final TextView textViewMoreImagesCount;

  @NonNull
  public final View verticalSpacer;

  /**
   * Stores references only; callers reach it through bind, which has already checked each one.
   */
  private LibMessageImagePreviewBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull View horizontalSpacer, @NonNull FrameLayout imageFourContainer,
      @NonNull PercentRelativeLayout imagePreviewContainer,
      @NonNull MediaPreviewImageView imageViewImageFour,
      @NonNull MediaPreviewImageView imageViewImageOne,
      @NonNull MediaPreviewImageView imageViewImageThree,
      @NonNull MediaPreviewImageView imageViewImageTwo, @NonNull TextView textViewMoreImagesCount,
      @NonNull View verticalSpacer) {
    this.rootView = rootView;
    this.horizontalSpacer = horizontalSpacer;
    this.imageFourContainer = imageFourContainer;
    this.imagePreviewContainer = imagePreviewContainer;
    this.imageViewImageFour = imageViewImageFour;
    this.imageViewImageOne = imageViewImageOne;
    this.imageViewImageThree = imageViewImageThree;
    this.imageViewImageTwo = imageViewImageTwo;
    this.textViewMoreImagesCount = textViewMoreImagesCount;
    this.verticalSpacer = verticalSpacer;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens in the next step when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.lib_message_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already built tree whose root is a PercentRelativeLayout containing all eight
   * ids. A root of another type throws ClassCastException once the first two lookups pass.
   */
  @NonNull
  public static LibMessageImagePreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.horizontal_spacer;
      View horizontalSpacer = rootView.findViewById(id);
      if (horizontalSpacer == null) {
        break missingId;
      }

      id = R.id.image_four_container;
      FrameLayout imageFourContainer = rootView.findViewById(id);
      if (imageFourContainer == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so it is never reported missing.
      PercentRelativeLayout imagePreviewContainer = (PercentRelativeLayout) rootView;

      id = R.id.image_view_image_four;
      MediaPreviewImageView imageViewImageFour = rootView.findViewById(id);
      if (imageViewImageFour == null) {
        break missingId;
      }

      id = R.id.image_view_image_one;
      MediaPreviewImageView imageViewImageOne = rootView.findViewById(id);
      if (imageViewImageOne == null) {
        break missingId;
      }

      id = R.id.image_view_image_three;
      MediaPreviewImageView imageViewImageThree = rootView.findViewById(id);
      if (imageViewImageThree == null) {
        break missingId;
      }

      id = R.id.image_view_image_two;
      MediaPreviewImageView imageViewImageTwo = rootView.findViewById(id);
      if (imageViewImageTwo == null) {
        break missingId;
      }

      id = R.id.text_view_more_images_count;
      TextView textViewMoreImagesCount = rootView.findViewById(id);
      if (textViewMoreImagesCount == null) {
        break missingId;
      }

      id = R.id.vertical_spacer;
      View verticalSpacer = rootView.findViewById(id);
      if (verticalSpacer == null) {
        break missingId;
      }

      return new LibMessageImagePreviewBinding((PercentRelativeLayout) rootView, horizontalSpacer,
          imageFourContainer, imagePreviewContainer, imageViewImageFour, imageViewImageOne,
          imageViewImageThree, imageViewImageTwo, textViewMoreImagesCount, verticalSpacer);
    }
    // Only reached through a break, so id holds the lookup that just failed, turned here into its
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
