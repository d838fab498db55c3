/*
 * Binds a video list item whose root is a CardView holding a container, a preview image, a remove
 * image, a play image and a title. The inflate overloads build the tree, optionally attached to a
 * parent, and hand its root to bind. bind uses the root itself as the container card, then
 * resolves five children in a fixed order. It builds the binding only when all are present and
 * otherwise reports the first missing id.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

/**
 * Apart from the two video-specific views, the fields and ids match the image-preview list item,
 * since both bind the same container, preview and remove ids.
 */
public final class EdmInlineVideoListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView edmContainerCardView;

  @NonNull
  public final FrameLayout edmNormalContainer;

  @NonNull
  public final ImageView edmPreviewImageView;

  @NonNull
  public final ImageView edmRemoveImageView;

  @NonNull
  public final ImageView edmVideoPlayImageView;

  @NonNull
  public final TextView edmVideoTitleTextView;

  /**
   * Called only from bind after every lookup succeeded. rootView and edmContainerCardView are the
   * same object.
   */
  private EdmInlineVideoListItemBinding(@NonNull CardView rootView,
      @NonNull CardView edmContainerCardView, @NonNull FrameLayout edmNormalContainer,
      @NonNull ImageView edmPreviewImageView, @NonNull ImageView edmRemoveImageView,
      @NonNull ImageView edmVideoPlayImageView, @NonNull TextView edmVideoTitleTextView) {
    this.rootView = rootView;
    this.edmContainerCardView = edmContainerCardView;
    this.edmNormalContainer = edmNormalContainer;
    this.edmPreviewImageView = edmPreviewImageView;
    this.edmRemoveImageView = edmRemoveImageView;
    this.edmVideoPlayImageView = edmVideoPlayImageView;
    this.edmVideoTitleTextView = edmVideoTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmInlineVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmInlineVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the view stays detached. The optional addView below
    // then attaches it, so the bound root is always the inflated card.
    View root = inflater.inflate(R.layout.edm_inline_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById. If the first three children exist but
   * the play image does not, id is R.id.edmVideoPlayImageView at the break, and the message names
   * that resource.
   */
  @NonNull
  public static EdmInlineVideoListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // No lookup is needed because the card is the root. A non-CardView root throws a
      // ClassCastException here, before any id is recorded.
      CardView edmContainerCardView = (CardView) rootView;

      id = R.id.edmNormalContainer;
      FrameLayout edmNormalContainer = rootView.findViewById(id);
      if (edmNormalContainer == null) {
        break missingId;
      }

      id = R.id.edmPreviewImageView;
      ImageView edmPreviewImageView = rootView.findViewById(id);
      if (edmPreviewImageView == null) {
        break missingId;
      }

      id = R.id.edmRemoveImageView;
      ImageView edmRemoveImageView = rootView.findViewById(id);
      if (edmRemoveImageView == null) {
        break missingId;
      }

      // The play image is checked after the remove image, so when both are missing the error names
      // the remove image.
      id = R.id.edmVideoPlayImageView;
      ImageView edmVideoPlayImageView = rootView.findViewById(id);
      if (edmVideoPlayImageView == null) {
        break missingId;
      }

      id = R.id.edmVideoTitleTextView;
      TextView edmVideoTitleTextView = rootView.findViewById(id);
      if (edmVideoTitleTextView == null) {
        break missingId;
      }

      // Reached only once all five lookups are non-null. The argument order must match the
      // constructor's parameter order.
      return new EdmInlineVideoListItemBinding((CardView) rootView, edmContainerCardView,
          edmNormalContainer, edmPreviewImageView, edmRemoveImageView, edmVideoPlayImageView,
          edmVideoTitleTextView);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
