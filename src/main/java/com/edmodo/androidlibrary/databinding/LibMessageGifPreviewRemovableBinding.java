/*
 * Binds a RelativeLayout layout that contains a remove icon and a gif image view. inflate builds
 * the tree and passes its root to bind, which finds both children by id and constructs the
 * binding. A missing child makes bind throw a NullPointerException naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.tint.TintableImageView;

public final class LibMessageGifPreviewRemovableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final AutoSizeImageView messageGifImageView;

  private LibMessageGifPreviewRemovableBinding(@NonNull RelativeLayout rootView,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull AutoSizeImageView messageGifImageView) {
    this.rootView = rootView;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.messageGifImageView = messageGifImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageGifPreviewRemovableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageGifPreviewRemovableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that the inflater returns this layout's root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.lib_message_gif_preview_removable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageGifPreviewRemovableBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // The remove icon is checked first, so if both views are absent the message names
    // imageview_remove_attachment.
    missingId: {
      id = R.id.imageview_remove_attachment;
      TintableImageView imageviewRemoveAttachment = rootView.findViewById(id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.message_gif_image_view;
      AutoSizeImageView messageGifImageView = rootView.findViewById(id);
      if (messageGifImageView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException. Unlike in
      // LibMessageGifPreviewBinding, the gif view here is a child found by id, not the root.
      return new LibMessageGifPreviewRemovableBinding((RelativeLayout) rootView,
          imageviewRemoveAttachment, messageGifImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
