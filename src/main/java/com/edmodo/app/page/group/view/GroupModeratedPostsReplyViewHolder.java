/*
 * Binds one moderated post whose item is a reply or comment into a list row, with approve and
 * decline buttons. The constructor looks up the views once, wires avatar and name clicks to a
 * listener, and sets the row's padding and avatar size from the item type. `setReply` runs on
 * every bind: it fills in the creator, type label, body and relative time, a preview of the first
 * multimedia item, gallery media attachments and inflated non-media attachment rows, then rewires
 * the buttons to the moderation listener. The click lambdas read `mReply`, `mModeratedPosts` and
 * `mOprListener` when clicked, so they act on whatever was bound most recently.
 */
package com.edmodo.app.page.group.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.page.common.image.ImagePreviewActivity;
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * ViewHolder to show type and content of a moderated reply/comment
 */
public class GroupModeratedPostsReplyViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The view given to the constructor must contain every id looked up there, because each
     * `findViewById` result is cast without a check.
     */
    public static final int LAYOUT_ID = R.layout.moderated_posts_reply_item;
    private static final int DIMEN_SPACING_8 = R.dimen.guide_spacing_8;
    private static final int DIMEN_SPACING_16 = R.dimen.guide_spacing_16;
    /**
     * These values serve as the item type in the constructor, which sets padding and avatar size,
     * and as the `type` argument of `setReply`, which sets the label. `adjustForType` treats any
     * other value as a reply, while `setReply` clears the label for it.
     */
    static final int TYPE_COMMENT = 0;
    static final int TYPE_REPLY = 1;

    protected View mRootView;
    private final ImageView mAvatarImageView;
    private final TextView mNameTextView;
    private final TextView mReplyBodyTextView;
    private final TextView mTimestampTextView;
    private final TextView mTvTypeName;
    private final Button mBtnDecline;
    private final Button mBtnApprove;
    private final ImageView mGifImageView;

    private final MediaAttachmentsViewHolder mMediaAttachmentsViewHolder;
    private final LinearLayout mNonMediaAttachmentsLinearLayout;

    /**
     * This is assigned only when the bound item is a `Reply`, so if a later item is not one, it
     * keeps the previous reply.
     */
    private Reply mReply;
    private ModeratedPosts mModeratedPosts;
    /**
     * Replaced on every `setReply` call, so button clicks go to the latest listener.
     */
    private GroupModeratedPostAdapter.OnModeratedPostsOprListener mOprListener;
    private ReplyViewHolderListener mListener;

    public GroupModeratedPostsReplyViewHolder(View itemView, int itemType,
                                       ReplyViewHolderListener listener,
                                       MediaItemViewHolder.MediaItemViewHolderListener repliesAttachmentListener) {
        super(itemView);
        mListener = listener;

        mRootView = itemView.findViewById(R.id.root_view);
        mAvatarImageView = (ImageView) itemView.findViewById(R.id.image_view_avatar);
        // The lambda reads `mReply` at click time, so this one listener serves every later bind.
        // The null checks make clicks before the first bind do nothing.
        mAvatarImageView.setOnClickListener(v -> {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply.getCreator());
            }
        });
        mNameTextView = (TextView) itemView.findViewById(R.id.text_view_name);
        // Tapping the name does the same as tapping the avatar, reporting the reply's creator.
        mNameTextView.setOnClickListener(v -> {
            if (mListener != null && mReply != null) {
                mListener.onAvatarClick(mReply.getCreator());
            }
        });
        mReplyBodyTextView = (TextView) itemView.findViewById(R.id.text_view_reply_body);
        mTimestampTextView = (TextView) itemView.findViewById(R.id.text_view_timestamp);
        mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
        mBtnDecline = (Button) itemView.findViewById(R.id.btn_decline);
        mBtnApprove = (Button) itemView.findViewById(R.id.btn_approve);
        mGifImageView = (ImageView) itemView.findViewById(R.id.reply_gif_image);

        // Created once and reused across binds; `setMediaAttachments` clears it before each fill.
        mMediaAttachmentsViewHolder = new MediaAttachmentsViewHolder(itemView, repliesAttachmentListener, true, false);
        mNonMediaAttachmentsLinearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_non_media_attachments);

        // Padding and avatar size depend only on `itemType`, so they are applied once here rather
        // than on each bind.
        adjustForType(itemType);
    }

    public void setReply(ModeratedPosts moderatedPosts, int type,
                  GroupModeratedPostAdapter.OnModeratedPostsOprListener oprListener,
                  int position) {
        mModeratedPosts = moderatedPosts;
        mOprListener = oprListener;
        // Only `Reply` items are displayed; any other item leads to `resetFields`, but the buttons
        // below are still wired to the post.
        Reply reply = null;
        if (moderatedPosts.getItem() instanceof Reply) {
            reply = (Reply) moderatedPosts.getItem();
        }

        if (null != reply) {
            mReply = reply;

            Context context = mAvatarImageView.getContext();

            User user = mReply.getCreator();
            // With no creator, a null URL is passed so the placeholder avatar loads, and the name
            // is blanked so a recycled row keeps no old name.
            if (null != user) {
                ImageUtil.loadUserAvatarImage(context, user.getSmallAvatar(), mAvatarImageView, true);
                mNameTextView.setText(user.getFormalName());
            } else {
                ImageUtil.loadUserAvatarImage(context, null, mAvatarImageView, true);
                mNameTextView.setText("");
            }

            if (type == TYPE_COMMENT) {
                mTvTypeName.setText(R.string.moderated_posts_item_new_comment);
            } else if (type == TYPE_REPLY) {
                mTvTypeName.setText(R.string.moderated_posts_item_new_reply);
            } else {
                mTvTypeName.setText("");
            }

            mReplyBodyTextView.setText(mReply.getText());
            // The relative time is computed at bind time and does not change until the row is
            // bound again.
            mTimestampTextView.setText(DateUtil.getTimeSinceString(mReply.getCreationDate(), false));

            // show the first multimedia item as a GIF preview, otherwise hide it
            AttachmentsSet attachmentsSet = mReply.getAttachments();
            // All three checks are needed before reading element 0. For example, a list of [null,
            // gif] hides the preview even though a second item exists.
            if (null != attachmentsSet
                    && !Check.isNullOrEmpty(attachmentsSet.getMultimediaItems())
                    && null != attachmentsSet.getMultimediaItems().get(0)) {
                mGifImageView.setVisibility(View.VISIBLE);

                final MultiMedia multiMedia = attachmentsSet.getMultimediaItems().get(0);
                ImageUtil.loadImage(context, multiMedia.getThumbUrl(), mGifImageView);
                // The lambda captures this bind's `multiMedia`; the next bind's
                // `setOnClickListener` replaces it.
                mGifImageView.setOnClickListener(v -> ActivityUtil.startActivity(mGifImageView.getContext(),
                        ImagePreviewActivity.createIntent(multiMedia, 4)));
            } else {
                mGifImageView.setVisibility(View.GONE);
            }

            // setup gallery attachment
            setMediaAttachments(attachmentsSet);

            setNonMediaAttachments(attachmentsSet);

        } else {
            // Only avatar, name, body and timestamp are reset here.
            resetFields();
        }

        // Re-registered on every bind so that `position` is the index from the current bind. If
        // items shift without a rebind, the listener still receives the old index.
        mBtnApprove.setOnClickListener(v -> {
            if (mOprListener != null) {
                mOprListener.onClickApprove(mModeratedPosts, position);
            }
        });

        mBtnDecline.setOnClickListener(v -> {
            if (mOprListener != null) {
                mOprListener.onClickDecline(mModeratedPosts, position);
            }
        });
    }

    /**
     * For a comment, `guide_spacing_16` is used on all four sides with a `guide_image_32` avatar.
     * A reply gets `comment_reply_margin_start` at the start, `guide_spacing_8` top and bottom,
     * `guide_spacing_16` at the end, and a `guide_image_24` avatar.
     */
    private void adjustForType(int itemType) {
        Resources res = mRootView.getContext().getResources();

        int spacingSmall = res.getDimensionPixelSize(DIMEN_SPACING_8);
        int spacingMedium = res.getDimensionPixelSize(DIMEN_SPACING_16);
        int imageSize;
        if (itemType == TYPE_COMMENT) {
            mRootView.setPaddingRelative(spacingMedium, spacingMedium, spacingMedium, spacingMedium);
            imageSize = res.getDimensionPixelSize(R.dimen.guide_image_32);
        } else {
            int indentSpacing = res.getDimensionPixelSize(R.dimen.comment_reply_margin_start);
            mRootView.setPaddingRelative(indentSpacing, spacingSmall, spacingMedium, spacingSmall);
            imageSize = res.getDimensionPixelSize(R.dimen.guide_image_24);
        }

        // This mutates the existing layout params in place and relies on it happening in the
        // constructor, before the view is laid out.
        mAvatarImageView.getLayoutParams().width = imageSize;
        mAvatarImageView.getLayoutParams().height = imageSize;
    }

    private void resetFields() {
        mAvatarImageView.setImageResource(R.drawable.default_profile_pic);
        mNameTextView.setText(null);
        mReplyBodyTextView.setText(null);
        mTimestampTextView.setText(null);
    }

    private void setMediaAttachments(AttachmentsSet attachmentsSet) {
        // Clearing first keeps a recycled row from showing the previous reply's media when the new
        // one has none.
        mMediaAttachmentsViewHolder.clearAttachments();
        if (attachmentsSet != null &&
                attachmentsSet.getMediaAttachments() != null &&
                attachmentsSet.getMediaAttachments().size() > 0) {
            mMediaAttachmentsViewHolder.toggleVisibility(true);
            mMediaAttachmentsViewHolder.setFiles(attachmentsSet.getMediaAttachments());
        } else {
            mMediaAttachmentsViewHolder.toggleVisibility(false);
        }
    }

    private void setNonMediaAttachments(AttachmentsSet attachmentsSet) {
        // Removing all child views first stops attachment rows from piling up each time the holder
        // is rebound.
        mNonMediaAttachmentsLinearLayout.removeAllViews();
        if (attachmentsSet != null && attachmentsSet.getNonMediaAttachments().size() > 0) {
            mNonMediaAttachmentsLinearLayout.setVisibility(View.VISIBLE);
            for (Attachable attachable : attachmentsSet.getNonMediaAttachments()) {
                // A fresh row is inflated for each attachment on every bind. Its params are then
                // replaced with full width, wrap height and a bottom margin of `guide_spacing_8`,
                // so the rows stack with gaps.
                View attachmentView = ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID,
                        mNonMediaAttachmentsLinearLayout);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, mNonMediaAttachmentsLinearLayout.getResources()
                        .getDimensionPixelSize(DIMEN_SPACING_8));
                attachmentView.setLayoutParams(params);
                // The holder exists only to fill the inflated view and is not kept after this
                // loop.
                AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(attachmentView, null, 0);
                attachmentViewHolder.setAttachment(attachable);
                mNonMediaAttachmentsLinearLayout.addView(attachmentView);
            }
        } else {
            mNonMediaAttachmentsLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the owner react to taps on a reply's avatar or name with the creator, which may be
     * null.
     */
    public interface ReplyViewHolderListener {
        void onAvatarClick(User user);
    }
}
