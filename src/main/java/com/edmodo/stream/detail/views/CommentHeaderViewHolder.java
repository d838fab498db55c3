/*
 * Adapts the reply row into the header of a comment thread. It shows "comment on" text with the
 * reply creator's formal name, hides the view-replies link, and picks a background by whether the
 * reply has replies. It also sets its own fixed padding in place of the type-based layout.
 */
package com.edmodo.stream.detail.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.ReplyViewHolder;
import com.seltadex.edmodo.R;

public class CommentHeaderViewHolder extends ReplyViewHolder {

    public static final int LAYOUT_ID = R.layout.comment_header_item;
    private final TextView mCommentOnTextView;

    public CommentHeaderViewHolder(View itemView, ReplyViewHolderListener replyViewHolderListener,
            MediaItemViewHolder.MediaItemViewHolderListener mediaItemViewHolderListener) {
        // The superclass receives view type 0.
        super(itemView, 0, replyViewHolderListener, mediaItemViewHolderListener);

        // mRootView is rebound to the header root, so the background and padding set below apply
        // to that view.
        mRootView = itemView.findViewById(R.id.comment_header_root_view);
        mCommentOnTextView = (TextView) itemView.findViewById(R.id.text_view_comment_on);
    }

    @Override
    public void setReply(Reply reply, boolean isMostRecent, boolean isFirstReply) {
        super.setReply(reply, isMostRecent, isFirstReply);

        // A null reply or a reply without a creator leaves the text empty instead of formatting a
        // name.
        if (reply == null || reply.getCreator() == null) {
            mCommentOnTextView.setText("");
        } else {
            mCommentOnTextView.setText(mCommentOnTextView.getContext()
                    .getString(com.edmodo.androidlibrary.R.string.comment_on_x_post, reply.getCreator().getFormalName()));
        }

        mViewRepliesTextView.setVisibility(View.GONE);

        // The header background is used when replies follow. A null reply or a reply with zero
        // replies gets the standalone rounded white background.
        if (reply != null && reply.getNumReplies() > 0) {
            mRootView.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.stream_bg_header);
        } else {
            mRootView.setBackgroundResource(R.drawable.bg_white_rounded_corners_normal);
        }
    }

    /**
     * viewType is ignored here; the padding is always 8 on the start and end sides and 16 on the
     * top and bottom.
     */
    @Override
    protected void adjustForType(int viewType) {
        Context context = mRootView.getContext();
        Resources res = context.getResources();

        int spacing8 = res.getDimensionPixelSize(DIMEN_SPACING_8);
        int spacing16 = res.getDimensionPixelSize(DIMEN_SPACING_16);

        mRootView.setPaddingRelative(spacing8, spacing16, spacing8, spacing16);
    }

}
