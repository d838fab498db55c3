/*
 * Binds the shared item bottom sheet: a title, a list, an attachment area with its type image and
 * description, and a text for the count of further attachments. inflate creates the view tree and
 * always ends in bind. bind checks all six children in field order before building the binding, so
 * a caller holding an instance can use every field without null checks. Any absent child ends
 * binding with a NullPointerException naming its resource id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SharedItemBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewAttachmentType;

  /**
   * The id recycler_view is also used by the chat fragment layout. Ids are only resolved within
   * the given root, so the two layouts do not collide.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayoutAttachment;

  @NonNull
  public final TextView textViewAttachmentDescription;

  @NonNull
  public final TextView textViewMoreAttachmentsCount;

  @NonNull
  public final TextView textViewTitle;

  private SharedItemBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewAttachmentType, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeLayoutAttachment,
      @NonNull TextView textViewAttachmentDescription,
      @NonNull TextView textViewMoreAttachmentsCount, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewAttachmentType = imageViewAttachmentType;
    this.recyclerView = recyclerView;
    this.relativeLayoutAttachment = relativeLayoutAttachment;
    this.textViewAttachmentDescription = textViewAttachmentDescription;
    this.textViewMoreAttachmentsCount = textViewMoreAttachmentsCount;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedItemBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedItemBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still turns the root's layout_ attributes
    // into layout params of the parent's type. Attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.shared_item_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedItemBottomSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed test breaks out to the throw below, and lookups stop at the first miss. For
    // example, a missing recycler_view means the four later ids are never searched.
    missingId: {
      id = R.id.image_view_attachment_type;
      ImageView imageViewAttachmentType = rootView.findViewById(id);
      if (imageViewAttachmentType == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_layout_attachment;
      RelativeLayout relativeLayoutAttachment = rootView.findViewById(id);
      if (relativeLayoutAttachment == null) {
        break missingId;
      }

      id = R.id.text_view_attachment_description;
      TextView textViewAttachmentDescription = rootView.findViewById(id);
      if (textViewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.text_view_more_attachments_count;
      TextView textViewMoreAttachmentsCount = rootView.findViewById(id);
      if (textViewMoreAttachmentsCount == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The views passed in are the ones found beneath it, and no
      // further checks are made on them.
      return new SharedItemBottomSheetFragmentBinding((LinearLayout) rootView,
          imageViewAttachmentType, recyclerView, relativeLayoutAttachment,
          textViewAttachmentDescription, textViewMoreAttachmentsCount, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
