/*
 * Holds typed references to the views of a layout whose root is a FrameLayout, so callers reach
 * them without repeated lookups. Either inflate overload creates the view tree and hands its root
 * to bind. bind looks up eight child views by id in a fixed order and passes them to the private
 * constructor. Any failed lookup stops bind and throws a NullPointerException naming the missing
 * id, so a returned binding never holds a null field. The binding only keeps references to the
 * views; it owns no other state and does not change them.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public final class LibLinkPreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final PorterShapeImageView imageviewAttachmentType;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final TintableImageView imageviewSwitchAttachment;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  /**
   * Private, so bind is the only way in, and bind supplies the arguments only after every lookup
   * has succeeded.
   */
  private LibLinkPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentContainer, @NonNull EdmCircleProgressBar cpbProgress,
      @NonNull PorterShapeImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull TintableImageView imageviewSwitchAttachment,
      @NonNull RelativeLayout loadingContainer,
      @NonNull TextView textviewAttachmentDescription, @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.cpbProgress = cpbProgress;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.imageviewSwitchAttachment = imageviewSwitchAttachment;
    this.loadingContainer = loadingContainer;
    this.textviewAttachmentDescription = textviewAttachmentDescription;
    this.textviewAttachmentName = textviewAttachmentName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibLinkPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibLinkPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind needs; parent still supplies layout params. When attachToParent is true,
    // parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.lib_link_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibLinkPreviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // Each id is assigned before its lookup, so after a break id still holds the id that failed.
    // Lookups run in field order, so only the first missing view is reported: if both cpbProgress
    // and loading_container are absent, the message names cpbProgress.
    missingId: {
      id = R.id.attachment_container;
      LinearLayout attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = rootView.findViewById(id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.imageview_attachment_type;
      PorterShapeImageView imageviewAttachmentType = rootView.findViewById(id);
      if (imageviewAttachmentType == null) {
        break missingId;
      }

      id = R.id.imageview_remove_attachment;
      TintableImageView imageviewRemoveAttachment = rootView.findViewById(id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.imageview_switch_attachment;
      TintableImageView imageviewSwitchAttachment = rootView.findViewById(id);
      if (imageviewSwitchAttachment == null) {
        break missingId;
      }

      id = R.id.loading_container;
      RelativeLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.textview_attachment_description;
      TextView textviewAttachmentDescription = rootView.findViewById(id);
      if (textviewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.textview_attachment_name;
      TextView textviewAttachmentName = rootView.findViewById(id);
      if (textviewAttachmentName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // FrameLayout.
      return new LibLinkPreviewItemBinding((FrameLayout) rootView, attachmentContainer,
          cpbProgress, imageviewAttachmentType, imageviewRemoveAttachment, imageviewSwitchAttachment,
          loadingContainer, textviewAttachmentDescription, textviewAttachmentName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
