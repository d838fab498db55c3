/*
 * Binds one comment or nested reply of a stream detail list to a RecyclerView row. The constructor
 * looks up the row's views, wires click handlers that forward to a ReplyViewHolderListener, and
 * sets padding and avatar size for the row type once through adjustForType. setReply then fills
 * the views from a Reply and stores it in mReply, which the click handlers read when tapped. A
 * null reply clears the author, text and counts instead. Attachments are split three ways: the
 * first multimedia item is shown as an image, media files go to MediaAttachmentsViewHolder, and
 * non-media files are inflated as rows.
 */
package com.edmodo.androidlibrary.stream.detail.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.stream.list.views.CommentButton;
import com.edmodo.androidlibrary.stream.list.views.LikeButton;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.MarkwonHelper;
import com.edmodo.androidlibrary.util.ReactUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.util.ImageUtil;

public class ReplyViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Row types passed to the constructor; adjustForType treats any other value as TYPE_REPLY.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;

    /**
     * These hold resource ids, not pixel sizes; they are resolved with getDimensionPixelSize where
     * used.
     */
    protected static final int DIMEN_SPACING_8 = R.dimen.guide_spacing_8;
    protected static final int DIMEN_SPACING_16 = R.dimen.guide_spacing_16;

    /**
     * Callbacks for taps on the row; nothing is called when no listener was supplied, and avatar
     * and name taps are reported only once a reply is bound.
     */
    public interface ReplyViewHolderListener
    {
        void onAvatarClick(User author);
        void onReplyIconClick(Reply reply);
        void onViewSubRepliesTextClick(Reply reply);
        void onReplyOptionsMenuClick(Reply reply);
    }

    public static final int LAYOUT_ID = R.layout.reply_item;

    protected View mRootView;
    private final ImageView mAvatarImageView;
    private final TextView mNameTextView;
    private final TextView mReplyBodyTextView;
    private final TextView mTimestampTextView;
    private final TintableImageView mOptionsMenuImageView;
    private final ImageView mGifImageView;
    private final MediaAttachmentsViewHolder mMediaAttachmentsViewHolder;
    private final LinearLayout mNonMediaAttachmentsLinearLayout;
    private final LikeButton mLikeButton;
    private final CommentButton mCommentButton;
    protected final TextView mViewRepliesTextView;
    private final LinearLayout mFeedbackContainer;

    private ReplyViewHolderListener mListener;
    /**
     * Reply last given to setReply, read by the click handlers at click time rather than captured,
     * so a recycled holder reports the reply it now shows; null until a non-null reply is bound.
     */
    private Reply mReply;

    public ReplyViewHolder(
            View parentView,
            int type,
            ReplyViewHolderListener replyListener,
            MediaItemViewHolder.MediaItemViewHolderListener mediaSectionListener
    ) {

        super(parentView);

        mListener = replyListener;

        mRootView = parentView.findViewById(R.id.root_view);
        mAvatarImageView = parentView.findViewById(R.id.image_view_avatar);
        // The avatar and name handlers are identical and both report the reply's creator.
        mAvatarImageView.setOnClickListener(view -> {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply.getCreator());
            }
        });

        mNameTextView = parentView.findViewById(R.id.text_view_name);
        mNameTextView.setOnClickListener(view -> {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply.getCreator());
            }
        });

        mReplyBodyTextView = parentView.findViewById(R.id.text_view_reply_body);
        mTimestampTextView = parentView.findViewById(R.id.text_view_timestamp);
        mOptionsMenuImageView =
            parentView.findViewById(R.id.image_view_reply_options);

        // Passes mReply as it stands, which is null before the first non-null bind.
        mOptionsMenuImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onReplyOptionsMenuClick(mReply);
            }
        });
        mGifImageView = parentView.findViewById(R.id.reply_gif_image);

        // The media section is a separate helper over the same row view; taps on its items go to
        // mediaSectionListener, not to mListener.
        mMediaAttachmentsViewHolder = new MediaAttachmentsViewHolder(
                parentView, mediaSectionListener);

        mNonMediaAttachmentsLinearLayout = parentView.findViewById(
                R.id.linear_layout_non_media_attachments);

        mLikeButton = parentView.findViewById(R.id.button_like);
        // ReactUtil handles the like for the current reply and reports the updated reactable
        // through the callback; the id comparison drops a result for a reply this holder no longer
        // shows, e.g. when the holder was rebound from reply 5 to reply 9 before the callback for
        // 5 ran.
        mLikeButton.setOnClickListener(view ->
                ReactUtil.onLikeButtonClick(mReply, reactable -> {
                    if (mReply != null && mReply.getId() == reactable.getId()) {
                        mLikeButton.toggleLikeStatus(reactable.getNumReactions(),
                                reactable.isUserReacted());
                    }
                }));

        mCommentButton = parentView.findViewById(R.id.button_comment);
        mCommentButton.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onReplyIconClick(mReply);
            }
        });

        mViewRepliesTextView = parentView.findViewById(R.id.text_view_view_replies);
        mViewRepliesTextView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onViewSubRepliesTextClick(mReply);
            }
        });

        mFeedbackContainer = parentView.findViewById(R.id.container_feedback);

        // Runs last because it needs mRootView, mAvatarImageView and mCommentButton already
        // assigned; the type is fixed for the life of the holder.
        adjustForType(type);
    }

    /**
     * Same as the four-argument form with the feedback section left in place.
     */
    public void setReply(Reply reply, boolean hasFooter, boolean showReplyOptions) {
        setReply(reply, hasFooter, showReplyOptions, false);
    }

    /**
     * hasFooter chooses the row background and is applied even when reply is null;
     * showReplyOptions shows or hides the options icon.
     */
    public void setReply(Reply reply, boolean hasFooter, boolean showReplyOptions, boolean hideFeedbackSection) {
        if (reply != null) {
            mReply = reply;
            Context context = mAvatarImageView.getContext();

            User creator = mReply.getCreator();
            // Without a creator the avatar loader still runs with a null URL and the name is
            // blanked, so a recycled row keeps no previous author.
            if (creator != null) {
                ImageUtil.loadUserAvatarImage(context, creator.getSmallAvatar(), mAvatarImageView, true);
                mNameTextView.setText(creator.getFormalName());
            }
            else {
                ImageUtil.loadUserAvatarImage(context, null, mAvatarImageView, true);
                mNameTextView.setText("");
            }

            MarkwonHelper.setupMarkwon(mReplyBodyTextView, mReply.getText());

            mTimestampTextView.setText(DateUtil.getTimeSinceString(
                mReply.getCreationDate(), false));

            mOptionsMenuImageView.setVisibility(showReplyOptions? View.VISIBLE : View.GONE);

            // Read once and used for both the comment button count and the view-replies link.
            int numReplies = mReply.getNumReplies();

            // Hiding the feedback section also skips refreshing the like and comment buttons.
            if (hideFeedbackSection) {
                mFeedbackContainer.setVisibility(View.GONE);
            }
            else {
                mLikeButton.toggleLikeStatus(mReply.getNumReactions(),
                        mReply.isUserReacted());
                mCommentButton.setCommentCount(numReplies);
            }

            // numReplies is passed twice, once to pick the plural form and once as the format
            // argument; e.g. 3 gives the plural text for 3 and shows the link, while 0 or less
            // clears and hides it.
            if (numReplies > 0) {
                mViewRepliesTextView.setText(
                        context.getResources().getQuantityString(
                                R.plurals.view_x_replies_to_this_comment,
                                numReplies, numReplies));
                mViewRepliesTextView.setVisibility(View.VISIBLE);
            } else {
                mViewRepliesTextView.setText("");
                mViewRepliesTextView.setVisibility(View.GONE);
            }

            AttachmentsSet attachments = reply.getAttachments();

            // Only the first multimedia item is shown, and only when the list is non-empty and
            // that item is non-null; e.g. a list whose first entry is null shows no image here.
            if (attachments != null && !Check.isNullOrEmpty(attachments.getMultimediaItems())
                    && attachments.getMultimediaItems().get(0) != null) {
                mGifImageView.setVisibility(View.VISIBLE);
                final MultiMedia multiMedia = attachments.getMultimediaItems().get(0);
                ImageUtil.loadImage(context, multiMedia.getThumbUrl(), mGifImageView);

                // A new listener is set on each bind, so the preview opens the item of the reply
                // now bound; the context comes from itemView at click time.
                mGifImageView.setOnClickListener(view -> {
                    Intent intent = ImagePreviewActivity.createIntent(
                            itemView.getContext(), (Attachable) (Object) multiMedia, 4);
                    ActivityUtil.startActivity(itemView.getContext(), intent);
                });
            } else {
                mGifImageView.setVisibility(View.GONE);
            }

            // Both helpers also run with null attachments, so views from a previous bind are
            // cleared or hidden.
            setMediaAttachments(attachments);
            setNonMediaAttachments(attachments);
        } else {
            resetFields();
        }

        if (hasFooter) {
            mRootView.setBackgroundResource(R.drawable.stream_bg_footer);
        }
        else {
            mRootView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(), R.color.white));
        }
    }

    /**
     * Sets row padding, avatar size and comment button visibility by type: TYPE_COMMENT gets
     * guide_spacing_16 on all sides, a guide_image_32 avatar and a visible comment button;
     * TYPE_REPLY gets comment_reply_margin_start at the start, guide_spacing_8 above and below,
     * guide_spacing_16 at the end, a guide_image_24 avatar and no comment button.
     */
    protected void adjustForType(int type) {
        Resources resources = mRootView.getContext().getResources();
        int spacing8 = resources.getDimensionPixelSize(DIMEN_SPACING_8);
        int spacing16 = resources.getDimensionPixelSize(DIMEN_SPACING_16);

        int avatarWidthAndHeight = 0;
        int commentButtonVisibility = View.VISIBLE;

        switch (type) {
            case TYPE_COMMENT:
                mRootView.setPaddingRelative(
                    spacing16, spacing16,spacing16, spacing16);
                avatarWidthAndHeight = resources.getDimensionPixelSize(R.dimen.guide_image_32);
                commentButtonVisibility = View.VISIBLE;
                break;

            // default is placed before TYPE_REPLY and falls through into it, so unknown types get
            // the reply layout.
            default:
            case TYPE_REPLY:
                int paddingStart = resources.getDimensionPixelSize(R.dimen.comment_reply_margin_start);
                mRootView.setPaddingRelative(
                    paddingStart, spacing8, spacing16, spacing8);

                avatarWidthAndHeight = resources.getDimensionPixelSize(R.dimen.guide_image_24);
                commentButtonVisibility = View.GONE;
                break;
        }

        // Width and height are written into the existing layout params; this runs from the
        // constructor, before the row is laid out.
        mAvatarImageView.getLayoutParams().width = avatarWidthAndHeight;
        mAvatarImageView.getLayoutParams().height = avatarWidthAndHeight;
        mCommentButton.setVisibility(commentButtonVisibility);
    }

    /**
     * Used for a null reply so a recycled row shows no leftover author, text or counts.
     */
    private void resetFields() {
        mAvatarImageView.setImageResource(R.drawable.default_profile_pic);
        mNameTextView.setText(null);
        mReplyBodyTextView.setText(null);
        mTimestampTextView.setText(null);

        mLikeButton.toggleLikeStatus(0, false);
        mCommentButton.setCommentCount(0);
    }

    /**
     * Clears first so a recycled holder does not keep the previous reply's files; the section is
     * shown only when there is at least one media attachment.
     */
    private void setMediaAttachments(AttachmentsSet attachmentsSet) {
        mMediaAttachmentsViewHolder.clearAttachments();

        if (attachmentsSet != null
                && attachmentsSet.getMediaAttachments() != null
                && attachmentsSet.getMediaAttachments().size() > 0) {

            mMediaAttachmentsViewHolder.toggleVisibility(true);
            mMediaAttachmentsViewHolder.setFiles(attachmentsSet.getMediaAttachments());
        }
        else {
            mMediaAttachmentsViewHolder.toggleVisibility(false);
        }
    }

    /**
     * Rebuilt on each bind: all child rows are removed, then one row is inflated per non-media
     * attachment, e.g. three attachments give three rows, each with a guide_spacing_8 bottom
     * margin.
     */
    private void setNonMediaAttachments(AttachmentsSet attachmentsSet) {
        mNonMediaAttachmentsLinearLayout.removeAllViews();

        if (attachmentsSet != null &&
                attachmentsSet.getNonMediaAttachments().size() > 0) {

            mNonMediaAttachmentsLinearLayout.setVisibility(View.VISIBLE);

            for (Attachable attachment : attachmentsSet.getNonMediaAttachments()) {

                View attachmentView = ViewUtil.inflateView(
                        AttachmentViewHolder.ITEM_LAYOUT_ID,
                        mNonMediaAttachmentsLinearLayout);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(0, 0, 0,
                        mNonMediaAttachmentsLinearLayout.getResources().
                                getDimensionPixelSize(DIMEN_SPACING_8));
                attachmentView.setLayoutParams(layoutParams);

                // The AttachmentViewHolder is created only to bind the attachment into its row and
                // is not kept by this holder.
                AttachmentViewHolder.newInstance(
                        attachmentView,
                        0)
                        .setAttachment(attachment);

                mNonMediaAttachmentsLinearLayout.addView(attachmentView);
            }
        }
        else {
            mNonMediaAttachmentsLinearLayout.setVisibility(View.GONE);
        }
    }
}
