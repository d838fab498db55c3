/*
 * Binds a moderated reply item: avatar, name, timestamp, reply body, a GIF image, media and
 * non-media attachment areas and a footer, all under a root LinearLayout. Both inflate overloads
 * end in bind, which looks up ten views in a fixed order and throws a NullPointerException naming
 * the first missing one. The avatar is an included layout, so the view found for it is wrapped by
 * TvImageViewBinding.bind and exposed as that binding rather than as a plain view. getRoot returns
 * the outer LinearLayout, while the public rootView field is a different, inner RelativeLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;

/**
 * View binding for {@link R.layout#moderated_posts_reply_item}.
 */
public final class ModeratedPostsReplyItemBinding implements ViewBinding {
  /**
   * Outer LinearLayout returned by getRoot; not the same view as the public rootView field.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Nested binding for the included avatar layout; the views inside it are reached through this
   * object.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final LinearLayout layoutReplyFoot;

  @NonNull
  public final LinearLayout linearLayoutNameContainer;

  @NonNull
  public final LinearLayout linearLayoutNonMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final AutoSizeImageView replyGifImage;

  /**
   * Inner RelativeLayout found by ID; code that needs the item's top-level view must use getRoot
   * instead.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewReplyBody;

  @NonNull
  public final TextView textViewTimestamp;

  private ModeratedPostsReplyItemBinding(@NonNull final LinearLayout root,
      @NonNull final TvImageViewBinding imageViewAvatar,
      @NonNull final LinearLayout layoutReplyFoot,
      @NonNull final LinearLayout linearLayoutNameContainer,
      @NonNull final LinearLayout linearLayoutNonMediaAttachments,
      @NonNull final RecyclerView recyclerViewMediaAttachments,
      @NonNull final AutoSizeImageView replyGifImage, @NonNull final RelativeLayout rootView,
      @NonNull final TextView textViewName, @NonNull final TextView textViewReplyBody,
      @NonNull final TextView textViewTimestamp) {
    this.root = root;
    this.imageViewAvatar = imageViewAvatar;
    this.layoutReplyFoot = layoutReplyFoot;
    this.linearLayoutNameContainer = linearLayoutNameContainer;
    this.linearLayoutNonMediaAttachments = linearLayoutNonMediaAttachments;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.replyGifImage = replyGifImage;
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewReplyBody = textViewReplyBody;
    this.textViewTimestamp = textViewTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModeratedPostsReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the item unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratedPostsReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; bind receives the item root, not the parent.
    View root = inflater.inflate(R.layout.moderated_posts_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratedPostsReplyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_avatar;
      // Found as a plain View because the included layout is handed whole to TvImageViewBinding.
      View imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // The avatar is wrapped as soon as it is found, before the remaining nine lookups run.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.layoutReplyFoot;
      LinearLayout layoutReplyFoot = rootView.findViewById(id);
      if (layoutReplyFoot == null) {
        break missingId;
      }

      id = R.id.linearLayoutNameContainer;
      LinearLayout linearLayoutNameContainer = rootView.findViewById(id);
      if (linearLayoutNameContainer == null) {
        break missingId;
      }

      id = R.id.linear_layout_non_media_attachments;
      LinearLayout linearLayoutNonMediaAttachments = rootView.findViewById(id);
      if (linearLayoutNonMediaAttachments == null) {
        break missingId;
      }

      id = R.id.recyclerViewMediaAttachments;
      RecyclerView recyclerViewMediaAttachments = rootView.findViewById(id);
      if (recyclerViewMediaAttachments == null) {
        break missingId;
      }

      id = R.id.reply_gif_image;
      AutoSizeImageView replyGifImage = rootView.findViewById(id);
      if (replyGifImage == null) {
        break missingId;
      }

      // R.id.root_view names a RelativeLayout inside the tree, not the root LinearLayout that
      // getRoot returns.
      id = R.id.root_view;
      // The trailing underscore keeps this local apart from the parameter rootView, which the
      // later lookups still search.
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_reply_body;
      TextView textViewReplyBody = rootView.findViewById(id);
      if (textViewReplyBody == null) {
        break missingId;
      }

      id = R.id.text_view_timestamp;
      TextView textViewTimestamp = rootView.findViewById(id);
      if (textViewTimestamp == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the outer root is cast only here, so a
      // root that is not a LinearLayout fails after all ten lookups succeed.
      return new ModeratedPostsReplyItemBinding((LinearLayout) rootView, binding_imageViewAvatar,
          layoutReplyFoot, linearLayoutNameContainer, linearLayoutNonMediaAttachments,
          recyclerViewMediaAttachments, replyGifImage, rootView_, textViewName, textViewReplyBody,
          textViewTimestamp);
    }
    // id holds the ID of the lookup that broke out, e.g. text_view_timestamp when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
