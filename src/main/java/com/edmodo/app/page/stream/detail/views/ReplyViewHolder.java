/*
 * Binds one Reply to a list row: creator avatar and name, markdown body, relative timestamp, like
 * and reply-count buttons, a "view replies" link, a thumbnail of the first multimedia item, and
 * media and non-media attachments. The constructor looks up every child view once, wires click
 * listeners that read mReply at click time, and calls adjustForType to size the row as a top-level
 * comment or a nested reply. setReply must run on every bind, since it replaces mReply, which all
 * those listeners read. A null reply clears text and counters but leaves the previous mReply in
 * place.
 */
package com.edmodo.app.page.stream.detail.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.page.common.image.ImagePreviewActivity;
import com.edmodo.app.page.stream.views.CommentButton;
import com.edmodo.app.page.stream.views.LikeButton;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.MarkwonHelper;
import com.edmodo.app.util.ReactUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.util.ImageUtil;

public class ReplyViewHolder extends RecyclerView.ViewHolder {

    ////
    // Constants
    ////

    public static final int TYPE_COMMENT = 0;
    /**
     * adjustForType checks only for TYPE_COMMENT, so any other value, not just 1, gets the
     * indented reply layout.
     */
    public static final int TYPE_REPLY = 1;

    public static final int LAYOUT_ID = R.layout.reply_item;

    protected static final int DIMEN_SPACING_8 = R.dimen.guide_spacing_8;
    protected static final int DIMEN_SPACING_16 = R.dimen.guide_spacing_16;


    ////
    // Fields
    ////

    private Reply mReply;
    /**
     * Can be null. Every listener-based click checks it before calling. The options, comment and
     * view-replies callbacks pass mReply as it stands, which is null until setReply first gets a
     * non-null reply.
     */
    private ReplyViewHolderListener mListener;

    protected View mRootView;
    protected final ImageView mAvatarImageView;
    private final TextView mNameTextView;
    private final TextView mReplyBodyTextView;
    protected final TextView mTimestampTextView;
    private final TintableImageView mOptionsMenuImageView;
    private final ImageView mGifImageView;

    /**
     * Built over this same itemView rather than as a separate row, and reused across bindings.
     * setMediaAttachments clears it before each fill.
     */
    private final MediaAttachmentsViewHolder mMediaAttachmentsViewHolder;
    private final LinearLayout mNonMediaAttachmentsLinearLayout;

    private final LikeButton mLikeButton;
    protected final CommentButton mCommentButton;
    protected final TextView mViewRepliesTextView;
    private final LinearLayout mFeedbackContainer;


    ////
    // Constructor
    ////

    public ReplyViewHolder(View itemView, int commentItemType, ReplyViewHolderListener listener,
                           MediaItemViewHolder.MediaItemViewHolderListener mediaListener) {
        super(itemView);
        mListener = listener;

        mRootView = itemView.findViewById(R.id.root_view);
        mAvatarImageView = itemView.findViewById(R.id.image_view_avatar);
        // Both the avatar and the name forward the creator, which can itself be null when the
        // reply has none.
        mAvatarImageView.setOnClickListener(view -> {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply.getCreator());
            }
        });
        mNameTextView = itemView.findViewById(R.id.text_view_name);
        mNameTextView.setOnClickListener(view -> {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply.getCreator());
            }
        });
        mReplyBodyTextView = itemView.findViewById(R.id.text_view_reply_body);
        mTimestampTextView = itemView.findViewById(R.id.text_view_timestamp);
        mOptionsMenuImageView = itemView.findViewById(R.id.image_view_reply_options);
        mOptionsMenuImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onReplyOptionsMenuClick(mReply);
            }
        });
        mGifImageView = itemView.findViewById(R.id.reply_gif_image);
        mMediaAttachmentsViewHolder
                = new MediaAttachmentsViewHolder(itemView, mediaListener, true, false);
        mNonMediaAttachmentsLinearLayout
                = itemView.findViewById(R.id.linear_layout_non_media_attachments);

        mLikeButton = itemView.findViewById(R.id.button_like);
        // ReactUtil handles the like and reports the updated reactable back through this callback.
        mLikeButton.setOnClickListener(view ->
                ReactUtil.onLikeButtonClick(mReply, reactable -> {
                    // The result is applied only if its id matches the reply bound now. A result
                    // for a reply this recycled row no longer shows is dropped, so its counts
                    // never land on another reply.
                    if (mReply == null || mReply.getId() != reactable.getId()) {
                        return;
                    }
                    mLikeButton.toggleLikeStatus(reactable.getNumReactions(),
                            reactable.isUserReacted());
        }));

        mCommentButton = itemView.findViewById(R.id.button_comment);
        mCommentButton.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onReplyIconClick(mReply);
            }
        });

        mViewRepliesTextView = itemView.findViewById(R.id.text_view_view_replies);
        mViewRepliesTextView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onViewSubRepliesTextClick(mReply);
            }
        });

        mFeedbackContainer = itemView.findViewById(R.id.container_feedback);

        // Must adjust for comment/reply type but this can be overriden in subclasses
        adjustForType(commentItemType);
    }


    ////
    // Public methods
    ////

    public void setReply(final Reply reply, boolean hasFooter, boolean showReplyOptionsMenu) {
        // Non-teacher binding, so the like and comment counts are refreshed.
        setReply(reply, hasFooter, showReplyOptionsMenu, false);
    }

    public void setReply(final Reply reply, boolean hasFooter, boolean showReplyOptionsMenu,
                         boolean isTeacher) {
        // Binding a null reply skips everything reply-specific. resetFields clears the text and
        // counters, and the background is still chosen below.
        if (reply != null) {
            mReply = reply;

            // Set avatar image and name text
            Context context = mAvatarImageView.getContext();
            User creator = mReply.getCreator();
            if (creator != null) {
                ImageUtil.loadUserAvatarImage(context, creator.getSmallAvatar(),
                        mAvatarImageView, true, creator.getLargeAvatar());
                mNameTextView.setText(creator.getFormalName());
            } else {
                // If null, show default avatar and empty name
                ImageUtil.loadUserAvatarImage(context, null, mAvatarImageView, true);
                mNameTextView.setText("");
            }

            // Set body text
            MarkwonHelper.setupMarkwon(mReplyBodyTextView, mReply.getText());

            // Set timestamp
            mTimestampTextView
                    .setText(DateUtil.getTimeSinceString(mReply.getCreationDate(), false));

            // Show options menu
            mOptionsMenuImageView.setVisibility(showReplyOptionsMenu ? View.VISIBLE : View.GONE);

            // Read before the teacher check because the view-replies link below uses it in both
            // cases.
            int numReplies = mReply.getNumReplies();
            // Teachers get no like/comment footer. The buttons are then neither refreshed nor
            // shown.
            if (isTeacher) {
                mFeedbackContainer.setVisibility(View.GONE);
            } else {
                // Show correct like count and if liked
                mLikeButton.toggleLikeStatus(mReply.getNumReactions(), mReply.isUserReacted());

                // Show correct comment/reply count
                mCommentButton.setCommentCount(numReplies);
            }

            // Show correct reply text
            if (numReplies > 0) {
                // The count is passed twice, once to pick the plural form and once as the format
                // argument. For example, 3 replies selects the "other" form and fills in 3.
                mViewRepliesTextView.setText(context.getResources().getQuantityString(
                        R.plurals.view_x_replies_to_this_comment,
                        numReplies, numReplies));
                mViewRepliesTextView.setVisibility(View.VISIBLE);
            } else {
                mViewRepliesTextView.setText("");
                mViewRepliesTextView.setVisibility(View.GONE);
            }


            AttachmentsSet attachments = mReply.getAttachments();
            // Only the first multimedia item is shown. A null first entry hides the thumbnail just
            // as an empty list does.
            if (attachments != null && !Check.isNullOrEmpty(attachments.getMultimediaItems())
                    && attachments.getMultimediaItems().get(0) != null) {
                mGifImageView.setVisibility(View.VISIBLE);
                final MultiMedia multiMedia = attachments.getMultimediaItems().get(0);
                // The thumbnail URL is loaded, while the click opens a preview built from the full
                // MultiMedia object.
                ImageUtil.loadImage(context, multiMedia.getThumbUrl(), mGifImageView);
                mGifImageView.setOnClickListener(view -> {
                    final Intent multiMediaPreviewIntent
                            = ImagePreviewActivity.createIntent(multiMedia, 4);
                    ActivityUtil.startActivity(
                            itemView.getContext(),
                            multiMediaPreviewIntent
                    );
                });
            } else {
                mGifImageView.setVisibility(View.GONE);
            }

            // Maybe show attachments
            setMediaAttachments(attachments);
            // Each of the two attachment methods handles a null AttachmentsSet by hiding its own
            // section.
            setNonMediaAttachments(attachments);

        } else {
            // Avatar, name, body, timestamp, likes and comment count are reset. The gif thumbnail,
            // attachments and view-replies link keep their earlier state.
            resetFields();
        }

        // Has footer
        if (hasFooter) {
            // The background is applied on every bind, including null replies, so a recycled row
            // never keeps the other style.
            mRootView.setBackgroundResource(R.drawable.stream_bg_footer);
        } else {
            mRootView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(),
                    R.color.white));


        }
    }


    ////
    // Private/protected methods
    ////

    protected void adjustForType(int commentItemType) {
        // Called from the constructor. An override in a subclass therefore runs before that
        // subclass's own fields are assigned.
        Resources resources = mRootView.getContext().getResources();
        int guideSpacing8 = resources.getDimensionPixelSize(DIMEN_SPACING_8);
        int guideSpacing16 = resources.getDimensionPixelSize(DIMEN_SPACING_16);

        int avatarSize;
        int commentIconVisibility;
        // A comment gets 16px-resource padding on all sides and a 32dp avatar. A reply gets
        // comment_reply_margin_start as its start indent, 8/16/8 on the other sides, and a 24dp
        // avatar.
        if (commentItemType == TYPE_COMMENT) {
            // Show avatar 32dp and comment button
            mRootView.setPaddingRelative(guideSpacing16, guideSpacing16, guideSpacing16,
                    guideSpacing16);
            avatarSize = resources.getDimensionPixelSize(R.dimen.guide_image_32);
            commentIconVisibility = View.VISIBLE;
        } else {
            // Show avatar 24dp and no comment button
            int marginStart = resources.getDimensionPixelSize(R.dimen.comment_reply_margin_start);
            mRootView.setPaddingRelative(marginStart, guideSpacing8, guideSpacing16, guideSpacing8);
            avatarSize = resources.getDimensionPixelSize(R.dimen.guide_image_24);
            commentIconVisibility = View.GONE;
        }
        // The existing layout params are changed in place. This takes effect without a
        // requestLayout because it runs during construction, before the row is laid out.
        mAvatarImageView.getLayoutParams().width = avatarSize;
        mAvatarImageView.getLayoutParams().height = avatarSize;
        // Comment rows show the comment button. Replies hide it, so a nested reply offers no
        // further reply action here.
        mCommentButton.setVisibility(commentIconVisibility);
    }

    private void resetFields() {
        // Shows the default picture directly instead of going through the avatar loader.
        mAvatarImageView.setImageResource(R.drawable.default_profile_pic);
        mNameTextView.setText(null);
        mReplyBodyTextView.setText(null);
        mTimestampTextView.setText(null);
        mLikeButton.toggleLikeStatus(0, false);
        mCommentButton.setCommentCount(0);
    }

    private void setMediaAttachments(final AttachmentsSet attachments) {
        // Cleared first so a recycled row never shows the previous reply's media.
        mMediaAttachmentsViewHolder.clearAttachments();
        if (attachments != null && attachments.getMediaAttachments() != null
                && attachments.getMediaAttachments().size() > 0) {
            mMediaAttachmentsViewHolder.toggleVisibility(true);
            mMediaAttachmentsViewHolder.setFiles(attachments.getMediaAttachments());
        } else {
            mMediaAttachmentsViewHolder.toggleVisibility(false);
        }
    }

    private void setNonMediaAttachments(final AttachmentsSet attachments) {
        // Every bind removes the old attachment views and inflates fresh ones, so row cost grows
        // with the number of non-media attachments.
        mNonMediaAttachmentsLinearLayout.removeAllViews();
        if (attachments != null && attachments.getNonMediaAttachments().size() > 0) {
            mNonMediaAttachmentsLinearLayout.setVisibility(View.VISIBLE);
            for (Attachable attachable : attachments.getNonMediaAttachments()) {
                View attachmentView = ViewUtil.inflateView(
                        AttachmentViewHolder.ITEM_LAYOUT_ID,
                        mNonMediaAttachmentsLinearLayout);
                LinearLayout.LayoutParams layoutParams
                        = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Adds an 8px-resource gap below each attachment, including the last one.
                layoutParams
                        .setMargins(
                                0,
                                0,
                                0,
                                mNonMediaAttachmentsLinearLayout
                                        .getResources()
                                        .getDimensionPixelSize(DIMEN_SPACING_8)
                        );

                attachmentView.setLayoutParams(layoutParams);
                // The holder exists only to bind the view. No reference is kept, and the view
                // itself is what gets added.
                new AttachmentViewHolder(
                        attachmentView,
                        null,
                        0)
                        .setAttachment(attachable);
                mNonMediaAttachmentsLinearLayout.addView(attachmentView);
            }
        } else {
            mNonMediaAttachmentsLinearLayout.setVisibility(View.GONE);
        }
    }


    ////
    // Callbacks
    ////

    public interface ReplyViewHolderListener {
        /**
         * Fired by both the avatar and the name clicks, with the reply's creator, which may be
         * null.
         */
        void onAvatarClick(User user);

        void onReplyIconClick(Reply reply);

        void onViewSubRepliesTextClick(Reply reply);

        void onReplyOptionsMenuClick(Reply reply);
    }
}
