/*
 * Holds typed references to the eight child views of one inflated attachment row, so callers reach
 * them as fields instead of searching the tree each time. Control runs inflate, then bind, then
 * the private constructor. inflate builds R.layout.lib_non_media_attachment_small_item. bind finds
 * every required child by id and fails on the first one it cannot find. The constructor only
 * stores what bind found, and the instance keeps no other state.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

/**
 * Every field is final and set once by the constructor, and each one points into the same view
 * tree, whose top is rootView.
 */
public final class LibNonMediaAttachmentSmallItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final ImageView imageviewAttachmentType;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final TintableImageView imageviewSwitchAttachment;

  @NonNull
  public final TintableImageView ivDownloadWorksheet;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  private LibNonMediaAttachmentSmallItemBinding(@NonNull FrameLayout rootView,
      @NonNull EdmCircleProgressBar cpbProgress, @NonNull ImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull TintableImageView imageviewSwitchAttachment,
      @NonNull TintableImageView ivDownloadWorksheet, @NonNull RelativeLayout loadingContainer,
      @NonNull TextView textviewAttachmentDescription, @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.cpbProgress = cpbProgress;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.imageviewSwitchAttachment = imageviewSwitchAttachment;
    this.ivDownloadWorksheet = ivDownloadWorksheet;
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
  public static LibNonMediaAttachmentSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibNonMediaAttachmentSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type but
    // leaves attaching to the next step. parent must be non-null when attachToParent is true,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.lib_non_media_attachment_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibNonMediaAttachmentSmallItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id. A null result breaks out of this labelled block and
    // skips the return, so id still holds the id of the first view not found. Views after that one
    // are never searched.
    missingId: {
      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = rootView.findViewById(id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.imageview_attachment_type;
      ImageView imageviewAttachmentType = rootView.findViewById(id);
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

      id = R.id.ivDownloadWorksheet;
      TintableImageView ivDownloadWorksheet = rootView.findViewById(id);
      if (ivDownloadWorksheet == null) {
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

      // The cast needs the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here, even when all children were found.
      return new LibNonMediaAttachmentSmallItemBinding((FrameLayout) rootView, cpbProgress,
          imageviewAttachmentType, imageviewRemoveAttachment, imageviewSwitchAttachment,
          ivDownloadWorksheet, loadingContainer, textviewAttachmentDescription,
          textviewAttachmentName);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing
    // R.id.ivDownloadWorksheet gives a message ending in id/ivDownloadWorksheet instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
