/*
 * Binds a FrameLayout layout that embeds five nested item layouts alongside its own containers and
 * a counter text view. inflate creates the tree and passes its root to bind, which looks up each
 * child in field order. For each nested layout, bind finds the holder view by id, hands it to that
 * layout's own bind, and stores the resulting child binding. A missing view at either level ends
 * in a NullPointerException naming the missing id, so a returned binding has no null fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibMessageAttachmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Child binding for the holder view found under as_preview_item; that layout's own views are
   * reached through it.
   */
  @NonNull
  public final LibAsPreviewItemBinding asPreviewItem;

  @NonNull
  public final LibNonMediaAttachmentItemBinding attachmentItem;

  @NonNull
  public final LinearLayout attachmentPreviewContainer;

  /**
   * Same FrameLayout object as rootView; it is taken from the root rather than looked up by id.
   */
  @NonNull
  public final FrameLayout attachmentRootView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final LibInlineVideoItemBinding cardViewVideoContainer;

  @NonNull
  public final LibLinkPreviewItemBinding linkPreviewItem;

  @NonNull
  public final SharedPostContainerBinding sharedPostItem;

  @NonNull
  public final TextView textViewMoreAttachmentsCount;

  private LibMessageAttachmentsBinding(@NonNull FrameLayout rootView,
      @NonNull LibAsPreviewItemBinding asPreviewItem,
      @NonNull LibNonMediaAttachmentItemBinding attachmentItem,
      @NonNull LinearLayout attachmentPreviewContainer,
      @NonNull FrameLayout attachmentRootView, @NonNull LinearLayout attachmentsContainer,
      @NonNull LibInlineVideoItemBinding cardViewVideoContainer,
      @NonNull LibLinkPreviewItemBinding linkPreviewItem,
      @NonNull SharedPostContainerBinding sharedPostItem,
      @NonNull TextView textViewMoreAttachmentsCount) {
    this.rootView = rootView;
    this.asPreviewItem = asPreviewItem;
    this.attachmentItem = attachmentItem;
    this.attachmentPreviewContainer = attachmentPreviewContainer;
    this.attachmentRootView = attachmentRootView;
    this.attachmentsContainer = attachmentsContainer;
    this.cardViewVideoContainer = cardViewVideoContainer;
    this.linkPreviewItem = linkPreviewItem;
    this.sharedPostItem = sharedPostItem;
    this.textViewMoreAttachmentsCount = textViewMoreAttachmentsCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's root comes back rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.lib_message_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageAttachmentsBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.as_preview_item;
      // Held as a plain View and handed straight to the nested binding's bind, which types and
      // checks that layout's own children.
      View asPreviewItem = rootView.findViewById(id);
      if (asPreviewItem == null) {
        break missingId;
      }
      // The nested bind runs before the next outer lookup and throws its own NullPointerException
      // for a missing inner view. A broken inner layout is therefore reported even if a later
      // outer view is also absent.
      LibAsPreviewItemBinding binding_asPreviewItem = LibAsPreviewItemBinding.bind(asPreviewItem);

      id = R.id.attachment_item;
      View attachmentItem = rootView.findViewById(id);
      if (attachmentItem == null) {
        break missingId;
      }
      LibNonMediaAttachmentItemBinding binding_attachmentItem = LibNonMediaAttachmentItemBinding.bind(attachmentItem);

      id = R.id.attachment_preview_container;
      LinearLayout attachmentPreviewContainer = rootView.findViewById(id);
      if (attachmentPreviewContainer == null) {
        break missingId;
      }

      // The root itself is reused here through a cast, so this field has no id lookup and no
      // missing-view break; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout attachmentRootView = (FrameLayout) rootView;

      id = R.id.attachments_container;
      LinearLayout attachmentsContainer = rootView.findViewById(id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.card_view_video_container;
      View cardViewVideoContainer = rootView.findViewById(id);
      if (cardViewVideoContainer == null) {
        break missingId;
      }
      LibInlineVideoItemBinding binding_cardViewVideoContainer = LibInlineVideoItemBinding.bind(cardViewVideoContainer);

      id = R.id.link_preview_item;
      View linkPreviewItem = rootView.findViewById(id);
      if (linkPreviewItem == null) {
        break missingId;
      }
      // Reuses LibLinkPreviewItemBinding.bind, so all eight of that layout's views must exist
      // under link_preview_item, or the exception names the missing inner id.
      LibLinkPreviewItemBinding binding_linkPreviewItem = LibLinkPreviewItemBinding.bind(linkPreviewItem);

      id = R.id.shared_post_item;
      View sharedPostItem = rootView.findViewById(id);
      if (sharedPostItem == null) {
        break missingId;
      }
      SharedPostContainerBinding binding_sharedPostItem = SharedPostContainerBinding.bind(sharedPostItem);

      id = R.id.text_view_more_attachments_count;
      TextView textViewMoreAttachmentsCount = rootView.findViewById(id);
      if (textViewMoreAttachmentsCount == null) {
        break missingId;
      }

      return new LibMessageAttachmentsBinding((FrameLayout) rootView, binding_asPreviewItem,
          binding_attachmentItem, attachmentPreviewContainer, attachmentRootView, attachmentsContainer,
          binding_cardViewVideoContainer, binding_linkPreviewItem, binding_sharedPostItem,
          textViewMoreAttachmentsCount);
    }
    // Only reached through a break; id still holds the first outer id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
