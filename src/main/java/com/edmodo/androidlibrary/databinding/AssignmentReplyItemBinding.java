/*
 * Binds the reply item layout, rooted in a RelativeLayout, to twelve child views found by id plus
 * a nested avatar binding: two buttons, two LinearLayouts, a FlexboxLayout, an options icon, a
 * media RecyclerView, a GIF image and four TextViews. inflate produces the root and passes it to
 * bind, which checks each child by id in a fixed order. bind either returns a holder with every
 * field set or throws NullPointerException naming the first missing id. The root is exposed twice:
 * privately for getRoot and through the public rootView field.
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
import com.edmodo.app.page.stream.views.CommentButton;
import com.edmodo.app.page.stream.views.LikeButton;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.tint.TintableImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class AssignmentReplyItemBinding implements ViewBinding {
  /**
   * The trailing underscore keeps it apart from the public rootView field; bind passes the same
   * RelativeLayout to both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final CommentButton buttonComment;

  @NonNull
  public final LikeButton buttonLike;

  @NonNull
  public final LinearLayout containerFeedback;

  @NonNull
  public final FlexboxLayout flexNameContainer;

  /**
   * Nested binding over the view found under image_view_avatar, not the view itself.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final TintableImageView imageViewReplyOptions;

  @NonNull
  public final LinearLayout linearLayoutNonMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final AutoSizeImageView replyGifImage;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewReplyBody;

  @NonNull
  public final TextView textViewTimestamp;

  @NonNull
  public final TextView textViewViewReplies;

  private AssignmentReplyItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull CommentButton buttonComment, @NonNull LikeButton buttonLike,
      @NonNull LinearLayout containerFeedback, @NonNull FlexboxLayout flexNameContainer,
      @NonNull TvImageViewBinding imageViewAvatar, @NonNull TintableImageView imageViewReplyOptions,
      @NonNull LinearLayout linearLayoutNonMediaAttachments,
      @NonNull RecyclerView recyclerViewMediaAttachments, @NonNull AutoSizeImageView replyGifImage,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView textViewReplyBody, @NonNull TextView textViewTimestamp,
      @NonNull TextView textViewViewReplies) {
    this.rootView_ = rootView_;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.containerFeedback = containerFeedback;
    this.flexNameContainer = flexNameContainer;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewReplyOptions = imageViewReplyOptions;
    this.linearLayoutNonMediaAttachments = linearLayoutNonMediaAttachments;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.replyGifImage = replyGifImage;
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewReplyBody = textViewReplyBody;
    this.textViewTimestamp = textViewTimestamp;
    this.textViewViewReplies = textViewViewReplies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AssignmentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs to cast to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.assignment_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentReplyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks here decides which id the error names; for example, if both button_like
    // and text_view_name are missing, the message names button_like, since it is checked first.
    missingId: {
      id = R.id.button_comment;
      CommentButton buttonComment = rootView.findViewById(id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.button_like;
      LikeButton buttonLike = rootView.findViewById(id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.container_feedback;
      LinearLayout containerFeedback = rootView.findViewById(id);
      if (containerFeedback == null) {
        break missingId;
      }

      id = R.id.flexNameContainer;
      FlexboxLayout flexNameContainer = rootView.findViewById(id);
      if (flexNameContainer == null) {
        break missingId;
      }

      id = R.id.image_view_avatar;
      View imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // Built from the avatar view before the later children are checked, so it is created even if
      // a later lookup fails and the whole bind then throws.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.image_view_reply_options;
      TintableImageView imageViewReplyOptions = rootView.findViewById(id);
      if (imageViewReplyOptions == null) {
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

      // Cast with no lookup because this field is the root; a root that is not a RelativeLayout
      // throws ClassCastException here, after the first nine lookups have already succeeded.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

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

      id = R.id.text_view_view_replies;
      TextView textViewViewReplies = rootView.findViewById(id);
      if (textViewViewReplies == null) {
        break missingId;
      }

      // The root is passed twice, once cast for getRoot and once as rootView_ for the public
      // rootView field.
      return new AssignmentReplyItemBinding((RelativeLayout) rootView, buttonComment, buttonLike,
          containerFeedback, flexNameContainer, binding_imageViewAvatar, imageViewReplyOptions,
          linearLayoutNonMediaAttachments, recyclerViewMediaAttachments, replyGifImage, rootView_,
          textViewName, textViewReplyBody, textViewTimestamp, textViewViewReplies);
    }
    // Reached only through a break, so id is the first missing view; getResourceName turns it into
    // a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
