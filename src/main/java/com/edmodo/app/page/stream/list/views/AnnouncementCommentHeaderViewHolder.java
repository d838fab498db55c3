/*
 * Header shown above a post's comments, built on the announcement reply holder: it rebinds the
 * root to the header layout, adds a line naming the reply's creator, always hides the view-replies
 * text and picks a background by whether there are replies.
 */
package com.edmodo.app.page.stream.list.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder;

public class AnnouncementCommentHeaderViewHolder
    extends AnnouncementReplyViewHolder {
    public static final int LAYOUT_ID = R.layout.comment_header_item;

    private final TextView mCommentOnTextView;

    public AnnouncementCommentHeaderViewHolder(View item,
                                               ReplyViewHolder.ReplyViewHolderListener replyViewHolderListener,
                                               MediaItemViewHolder.MediaItemViewHolderListener mediaItemViewHolderListener) {
        super(item, 0, replyViewHolderListener, mediaItemViewHolderListener);

        // Replaces the root chosen by the superclass, so the background and padding changes below
        // apply to the header root.
        mRootView = item.findViewById(R.id.comment_header_root_view);
        mCommentOnTextView = item.findViewById(R.id.text_view_comment_on);
    }

    @Override
    public void setReply(Reply reply,
                         boolean streamNeedRefresh,
                         boolean readOnly) {
        super.setReply(reply, streamNeedRefresh, readOnly);

        // A missing reply or creator clears the line, so no text is left from a previously bound
        // reply.
        if (reply == null ||
            reply.getCreator() == null) {
            mCommentOnTextView.setText("");
        } else {
            mCommentOnTextView.setText(
                mCommentOnTextView.getContext().getString(
                    R.string.comment_on_x_post,
                    reply.getCreator().getFormalName()));
        }

        mViewRepliesTextView.setVisibility(View.GONE);
        // One or more replies selects stream_bg_header; a null reply or zero replies selects the
        // rounded white background.
        if (reply != null &&
            reply.getNumReplies() > 0) {
            mRootView.setBackgroundResource(R.drawable.stream_bg_header);
        } else {
            mRootView.setBackgroundResource(R.drawable.bg_white_rounded_corners_normal);
        }
    }

    @Override
    protected void adjustForType(int type) {
        // The type argument is ignored: padding is always DIMEN_SPACING_8 at start and end and
        // DIMEN_SPACING_16 at top and bottom.
        Resources resources = mRootView.getContext().getResources();
        int spacing8 = resources.getDimensionPixelSize(DIMEN_SPACING_8);
        int spacing16 = resources.getDimensionPixelSize(DIMEN_SPACING_16);
        mRootView.setPaddingRelative(spacing8, spacing16, spacing8, spacing16);
    }
}
