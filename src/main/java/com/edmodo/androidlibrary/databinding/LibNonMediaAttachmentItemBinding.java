/*
 * Binds the views of the lib_non_media_attachment_item layout: a FrameLayout root holding ten
 * required children, including a ConstraintLayout, an EdmCircleProgressBar, three
 * TintableImageView views and two TextViews. Callers either inflate the layout or bind an existing
 * tree. bind looks up all ten children by id in a fixed order and passes them to the private
 * constructor, or throws a NullPointerException for the first one missing. No public field holds
 * the root itself; it is reachable only through getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class LibNonMediaAttachmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout attachmentContainer;

  /**
   * Declared as EdmCircleProgressBar, so the layout must use that class or a subclass for this id;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final ImageView imageviewAttachmentType;

  /**
   * The three TintableImageView fields share one type, so swapping their ids in the layout would
   * still bind without error; only the id decides which view each field gets.
   */
  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final TintableImageView imageviewSwitchAttachment;

  @NonNull
  public final TintableImageView ivDownloadWorksheet;

  @NonNull
  public final LinearLayout llAttachmentInfo;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  /**
   * Keeps the references exactly as bind found them; the fields are final, so a binding stays tied
   * to one tree for its life.
   */
  private LibNonMediaAttachmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout attachmentContainer, @NonNull EdmCircleProgressBar cpbProgress,
      @NonNull ImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull TintableImageView imageviewSwitchAttachment,
      @NonNull TintableImageView ivDownloadWorksheet, @NonNull LinearLayout llAttachmentInfo,
      @NonNull RelativeLayout loadingContainer, @NonNull TextView textviewAttachmentDescription,
      @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.cpbProgress = cpbProgress;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.imageviewSwitchAttachment = imageviewSwitchAttachment;
    this.ivDownloadWorksheet = ivDownloadWorksheet;
    this.llAttachmentInfo = llAttachmentInfo;
    this.loadingContainer = loadingContainer;
    this.textviewAttachmentDescription = textviewAttachmentDescription;
    this.textviewAttachmentName = textviewAttachmentName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent; the caller adds getRoot to a container itself.
   */
  @NonNull
  public static LibNonMediaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibNonMediaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching is requested, so the returned view is
    // the layout root and not parent, which is what bind expects.
    View root = inflater.inflate(R.layout.lib_non_media_attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from any source; its root must be a FrameLayout, but that cast runs only in the
   * final constructor call, after all ten lookups succeed.
   */
  @NonNull
  public static LibNonMediaAttachmentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.attachment_container;
      ConstraintLayout attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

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

      id = R.id.llAttachmentInfo;
      LinearLayout llAttachmentInfo = rootView.findViewById(id);
      if (llAttachmentInfo == null) {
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

      // The FrameLayout cast happens here, so a root of another type with all children present
      // throws ClassCastException rather than the missing-view error.
      return new LibNonMediaAttachmentItemBinding((FrameLayout) rootView, attachmentContainer,
          cpbProgress, imageviewAttachmentType, imageviewRemoveAttachment,
          imageviewSwitchAttachment, ivDownloadWorksheet, llAttachmentInfo, loadingContainer,
          textviewAttachmentDescription, textviewAttachmentName);
    }
    // For example, if attachment_container is absent, binding stops at the first lookup, and the
    // message ends with id/attachment_container even when other ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
