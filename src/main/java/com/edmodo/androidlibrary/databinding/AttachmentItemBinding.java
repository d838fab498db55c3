/*
 * Wraps the attachment_item layout, a CardView root that holds a required image view and a
 * required title text view. The inflate overloads build the tree and pass its root to bind. bind
 * finds both children by ID, throws a NullPointerException naming the first missing one, and
 * otherwise returns an immutable holder of the three views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AttachmentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView attachmentImage;

  @NonNull
  public final TextView attachmentTitle;

  private AttachmentItemBinding(@NonNull CardView rootView, @NonNull ImageView attachmentImage,
      @NonNull TextView attachmentTitle) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
    this.attachmentTitle = attachmentTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned CardView is detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes layout params during inflation. Attachment, if requested, happens
    // afterwards through addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The image is checked before the title, so a layout missing both reports attachment_image.
      id = R.id.attachment_image;
      ImageView attachmentImage = rootView.findViewById(id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = R.id.attachment_title;
      TextView attachmentTitle = rootView.findViewById(id);
      if (attachmentTitle == null) {
        break missingId;
      }

      // The root must be a CardView. Any other root type throws ClassCastException here, after
      // both lookups have passed.
      return new AttachmentItemBinding((CardView) rootView, attachmentImage, attachmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
