/*
 * Binds reply_item, a RelativeLayout reply row. It holds comment and like buttons, a nested avatar
 * binding, an options image, name and attachment containers, a media RecyclerView, a GIF image and
 * four TextViews. bind resolves thirteen children by ID in a fixed order and casts the root
 * partway through that sequence. Both the private rootView_ and the public rootView field receive
 * that root. Every inflate call ends in bind, and the first child that is missing aborts the whole
 * binding with a NullPointerException naming its ID.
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

public final class ReplyItemBinding implements ViewBinding {
    /**
     * The trailing underscore separates this private root from the public rootView field. getRoot
     * returns this one, but bind passes the same object for both.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final CommentButton buttonComment;

    @NonNull
    public final LikeButton buttonLike;

    @NonNull
    public final LinearLayout containerFeedback;

    /**
     * A TvImageViewBinding built by TvImageViewBinding.bind on the avatar view, not the avatar
     * view itself.
     */
    @NonNull
    public final TvImageViewBinding imageViewAvatar;

    @NonNull
    public final TintableImageView imageViewReplyOptions;

    @NonNull
    public final LinearLayout linearLayoutNameContainer;

    @NonNull
    public final LinearLayout linearLayoutNonMediaAttachments;

    @NonNull
    public final RecyclerView recyclerViewMediaAttachments;

    @NonNull
    public final AutoSizeImageView replyGifImage;

    /**
     * The same RelativeLayout as rootView_. bind does not look it up by ID but reuses the cast
     * root.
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

    private ReplyItemBinding(
        @NonNull RelativeLayout rootView_,
        @NonNull CommentButton buttonComment,
        @NonNull LikeButton buttonLike,
        @NonNull LinearLayout containerFeedback,
        @NonNull TvImageViewBinding imageViewAvatar,
        @NonNull TintableImageView imageViewReplyOptions,
        @NonNull LinearLayout linearLayoutNameContainer,
        @NonNull LinearLayout linearLayoutNonMediaAttachments,
        @NonNull RecyclerView recyclerViewMediaAttachments,
        @NonNull AutoSizeImageView replyGifImage,
        @NonNull RelativeLayout rootView,
        @NonNull TextView textViewName,
        @NonNull TextView textViewReplyBody,
        @NonNull TextView textViewTimestamp,
        @NonNull TextView textViewViewReplies
    ) {
        this.rootView_ = rootView_;
        this.buttonComment = buttonComment;
        this.buttonLike = buttonLike;
        this.containerFeedback = containerFeedback;
        this.imageViewAvatar = imageViewAvatar;
        this.imageViewReplyOptions = imageViewReplyOptions;
        this.linearLayoutNameContainer = linearLayoutNameContainer;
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
    public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplyItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated detached, so the returned view is the reply root itself. When attachToParent is
        // true, a non-null parent is required for addView.
        View root = inflater.inflate(R.layout.reply_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplyItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id before calling findViewById, so a break from any of the thirteen
        // checks reaches the message code with that check's ID.
        missingId:
        {
            // findViewById searches all descendants, so none of these children need to be direct
            // children of the RelativeLayout.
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

            id = R.id.image_view_avatar;
            View imageViewAvatar = rootView.findViewById(id);
            if (imageViewAvatar == null) {
                break missingId;
            }
            // Runs only after the avatar view proved non-null. Anything thrown by
            // TvImageViewBinding.bind propagates from here, and the remaining lookups do not run.
            TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

            id = R.id.image_view_reply_options;
            TintableImageView imageViewReplyOptions = rootView.findViewById(id);
            if (imageViewReplyOptions == null) {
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

            // The root is cast partway through the sequence, between the GIF lookup and the text
            // lookups. A non-RelativeLayout root therefore throws ClassCastException only after
            // the first nine children were found, and a missing earlier child is reported first.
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

            // rootView_ is passed twice, filling both the private root and the public rootView
            // field with one object.
            return new ReplyItemBinding(rootView_, buttonComment, buttonLike, containerFeedback, binding_imageViewAvatar, imageViewReplyOptions, linearLayoutNameContainer, linearLayoutNonMediaAttachments, recyclerViewMediaAttachments, replyGifImage, rootView_, textViewName, textViewReplyBody, textViewTimestamp, textViewViewReplies);
        }
        // For example, a row missing text_view_timestamp passes the first eleven checks and then
        // reports R.id.text_view_timestamp's full resource name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
