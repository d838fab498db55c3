/*
 * Binds the announce_simple_item_view layout, whose ConstraintLayout root holds an avatar, icons,
 * a menu button, an attachment preview, text views and a constraint Barrier. inflate loads the
 * layout and passes its root to bind. bind resolves the nine children in order and throws a
 * NullPointerException naming the first id it cannot find. The clAnnounceSimpleItem field is the
 * root itself, so it and rootView are the same object. Some fields are typed as custom or
 * third-party views, so the matching ids must belong to those exact classes or the casts in bind
 * fail.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.widget.tint.TintableImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class AnnounceSimpleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that takes part in layout; it is looked up and required
   * just like the visible children.
   */
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final ConstraintLayout clAnnounceSimpleItem;

  @NonNull
  public final ImageView ivAnnounceAvatar;

  @NonNull
  public final ImageView ivAnnounceGlobeIcon;

  @NonNull
  public final TintableImageView ivAnnounceMenu;

  @NonNull
  public final RoundedImageView ivPreviewAttachment;

  @NonNull
  public final StreamContentTextView tvAnnounceContent;

  @NonNull
  public final TextView tvAnnounceIconText;

  @NonNull
  public final TextView tvAnnounceTimeIn;

  @NonNull
  public final TextView tvMoreAttachmentsCount;

  private AnnounceSimpleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull ConstraintLayout clAnnounceSimpleItem,
      @NonNull ImageView ivAnnounceAvatar, @NonNull ImageView ivAnnounceGlobeIcon,
      @NonNull TintableImageView ivAnnounceMenu, @NonNull RoundedImageView ivPreviewAttachment,
      @NonNull StreamContentTextView tvAnnounceContent, @NonNull TextView tvAnnounceIconText,
      @NonNull TextView tvAnnounceTimeIn, @NonNull TextView tvMoreAttachmentsCount) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.clAnnounceSimpleItem = clAnnounceSimpleItem;
    this.ivAnnounceAvatar = ivAnnounceAvatar;
    this.ivAnnounceGlobeIcon = ivAnnounceGlobeIcon;
    this.ivAnnounceMenu = ivAnnounceMenu;
    this.ivPreviewAttachment = ivPreviewAttachment;
    this.tvAnnounceContent = tvAnnounceContent;
    this.tvAnnounceIconText = tvAnnounceIconText;
    this.tvAnnounceTimeIn = tvAnnounceTimeIn;
    this.tvMoreAttachmentsCount = tvMoreAttachmentsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnounceSimpleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnounceSimpleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.announce_simple_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnounceSimpleItemViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw can name the missing view.
    int id;
    // Breaking from this block skips the return; only when all nine lookups find a view does
    // execution reach the constructor call.
    missingId: {
      id = R.id.barrierHeader;
      Barrier barrierHeader = (Barrier) rootView.findViewById(id);
      if (barrierHeader == null) {
        break missingId;
      }

      // This is the root cast, not a search, so id stays R.id.barrierHeader and this step cannot
      // break the block.
      ConstraintLayout clAnnounceSimpleItem = (ConstraintLayout) rootView;

      id = R.id.iv_announce_avatar;
      ImageView ivAnnounceAvatar = (ImageView) rootView.findViewById(id);
      if (ivAnnounceAvatar == null) {
        break missingId;
      }

      id = R.id.iv_announce_globe_icon;
      ImageView ivAnnounceGlobeIcon = (ImageView) rootView.findViewById(id);
      if (ivAnnounceGlobeIcon == null) {
        break missingId;
      }

      id = R.id.iv_announce_menu;
      // The cast ties this id to TintableImageView; a plain ImageView with the same id would throw
      // ClassCastException rather than break.
      TintableImageView ivAnnounceMenu = (TintableImageView) rootView.findViewById(id);
      if (ivAnnounceMenu == null) {
        break missingId;
      }

      id = R.id.iv_preview_attachment;
      // The cast needs the view to be this library's RoundedImageView class.
      RoundedImageView ivPreviewAttachment = (RoundedImageView) rootView.findViewById(id);
      if (ivPreviewAttachment == null) {
        break missingId;
      }

      id = R.id.tv_announce_content;
      // The cast needs the view to be StreamContentTextView; a plain TextView would fail here with
      // ClassCastException.
      StreamContentTextView tvAnnounceContent = (StreamContentTextView) rootView.findViewById(id);
      if (tvAnnounceContent == null) {
        break missingId;
      }

      id = R.id.tv_announce_icon_text;
      TextView tvAnnounceIconText = (TextView) rootView.findViewById(id);
      if (tvAnnounceIconText == null) {
        break missingId;
      }

      id = R.id.tv_announce_time_in;
      TextView tvAnnounceTimeIn = (TextView) rootView.findViewById(id);
      if (tvAnnounceTimeIn == null) {
        break missingId;
      }

      id = R.id.tv_more_attachments_count;
      TextView tvMoreAttachmentsCount = (TextView) rootView.findViewById(id);
      if (tvMoreAttachmentsCount == null) {
        break missingId;
      }

      // rootView and clAnnounceSimpleItem receive the same ConstraintLayout instance.
      return new AnnounceSimpleItemViewBinding((ConstraintLayout) rootView, barrierHeader,
          clAnnounceSimpleItem, ivAnnounceAvatar, ivAnnounceGlobeIcon, ivAnnounceMenu,
          ivPreviewAttachment, tvAnnounceContent, tvAnnounceIconText, tvAnnounceTimeIn,
          tvMoreAttachmentsCount);
    }
    // getResourceName builds a readable name for the missing id, such as iv_announce_menu, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
