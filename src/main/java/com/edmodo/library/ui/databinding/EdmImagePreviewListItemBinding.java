/*
 * Binds an image-preview list item whose root is a CardView containing a FrameLayout and two
 * ImageViews. The inflate overloads produce the tree, optionally attached to a parent, and pass
 * its root to bind. bind treats the root itself as the container card and resolves the three
 * children by id, throwing an error that names the first one missing.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmImagePreviewListItemBinding implements ViewBinding {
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

  private EdmImagePreviewListItemBinding(@NonNull CardView rootView,
      @NonNull CardView edmContainerCardView, @NonNull FrameLayout edmNormalContainer,
      @NonNull ImageView edmPreviewImageView, @NonNull ImageView edmRemoveImageView) {
    this.rootView = rootView;
    this.edmContainerCardView = edmContainerCardView;
    this.edmNormalContainer = edmNormalContainer;
    this.edmPreviewImageView = edmPreviewImageView;
    this.edmRemoveImageView = edmRemoveImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmImagePreviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmImagePreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below via addView, so the card
    // itself is bound rather than the parent.
    View root = inflater.inflate(R.layout.edm_image_preview_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmImagePreviewListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // The container card is the root, not a lookup, so it needs no id check. A root that is not
      // a CardView fails here with a ClassCastException before any missing-id error can occur.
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

      // Both the root and the container-card field receive the same CardView instance.
      return new EdmImagePreviewListItemBinding((CardView) rootView, edmContainerCardView,
          edmNormalContainer, edmPreviewImageView, edmRemoveImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
