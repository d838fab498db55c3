/*
 * Binds the view_agenda_section_attachment layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. The one inflate method requires
 * that parent, adds the layout's views to it, and then binds against the parent itself. As a
 * result, getRoot returns the parent, and the six children are searched for anywhere beneath it.
 * bind checks each required id in order and throws, naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class ViewAgendaSectionAttachmentBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever view bind received, which after inflate is the
   * caller's parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout attachmentContainer;

  @NonNull
  public final ImageView imageviewAttachmentType;

  @NonNull
  public final FrameLayout imageviewContainer;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final TextView textviewAttachmentName;

  private ViewAgendaSectionAttachmentBinding(@NonNull View rootView,
      @NonNull RelativeLayout attachmentContainer, @NonNull ImageView imageviewAttachmentType,
      @NonNull FrameLayout imageviewContainer, @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull ProgressBar pbUpload, @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewContainer = imageviewContainer;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.pbUpload = pbUpload;
    this.textviewAttachmentName = textviewAttachmentName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaSectionAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because both the inflate call and the following
    // bind depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so nothing is added by hand
    // afterwards.
    inflater.inflate(R.layout.view_agenda_section_attachment, parent);
    // Binds against parent rather than an inflated root, so the lookups search all of parent's
    // descendants, including any views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewAgendaSectionAttachmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first one missing.
    int id;
    // Each failed lookup breaks out while id still names that child. For example, if
    // attachmentContainer and imageview_attachment_type are found but imageviewContainer is not,
    // id is R.id.imageviewContainer when the block is left.
    missingId: {
      id = R.id.attachmentContainer;
      RelativeLayout attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.imageview_attachment_type;
      ImageView imageviewAttachmentType = rootView.findViewById(id);
      if (imageviewAttachmentType == null) {
        break missingId;
      }

      id = R.id.imageviewContainer;
      FrameLayout imageviewContainer = rootView.findViewById(id);
      if (imageviewContainer == null) {
        break missingId;
      }

      id = R.id.imageview_remove_attachment;
      TintableImageView imageviewRemoveAttachment = rootView.findViewById(id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.pb_upload;
      ProgressBar pbUpload = rootView.findViewById(id);
      if (pbUpload == null) {
        break missingId;
      }

      id = R.id.textview_attachment_name;
      TextView textviewAttachmentName = rootView.findViewById(id);
      if (textviewAttachmentName == null) {
        break missingId;
      }

      // rootView is passed without a cast, since any View can serve as the root of this binding.
      return new ViewAgendaSectionAttachmentBinding(rootView, attachmentContainer,
          imageviewAttachmentType, imageviewContainer, imageviewRemoveAttachment, pbUpload,
          textviewAttachmentName);
    }
    // Turns the failed id into its resource name, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
