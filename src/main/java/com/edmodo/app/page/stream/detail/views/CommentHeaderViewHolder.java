/*
 * Header row for a reply's detail page. It reuses ReplyViewHolder's binding, then adds a "comment
 * on" line naming the reply's creator. It also hides the view-replies link and picks a background
 * based on whether the reply has nested replies. adjustForType ignores the type it receives and
 * applies fixed padding to the inner root view.
 */
package com.edmodo.app.page.stream.detail.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Reply;

public class CommentHeaderViewHolder extends ReplyViewHolder {

    // <layout id>
    public static final int LAYOUT_ID = R.layout.comment_header_item;
    // </layout id>

    private final TextView mCommentOnTextView;

    public CommentHeaderViewHolder(View rootView, ReplyViewHolderListener replyListener,
                                   MediaItemViewHolder.MediaItemViewHolderListener mediaAttachmentListener) {
        // The type passed to the base holder is fixed at 0, and adjustForType below does not read
        // it.
        super(rootView, 0, replyListener, mediaAttachmentListener);
        // mRootView is pointed at the inner header view after the base constructor runs, so the
        // background and padding calls in this class act on that inner view.
        mRootView = rootView.findViewById(R.id.comment_header_root_view);
        mCommentOnTextView = rootView.findViewById(R.id.text_view_comment_on);
    }

    @Override
    public void setReply(Reply comment, boolean isLastItem, boolean canEdit) {
        super.setReply(comment, isLastItem, canEdit);
        // With no reply or no creator the text is cleared, so a reused holder does not keep an
        // earlier creator's name.
        if (comment != null && comment.getCreator() != null) {
            mCommentOnTextView.setText(mCommentOnTextView.getContext().getString(
                    R.string.comment_on_x_post, comment.getCreator().getFormalName()));
        } else {
            mCommentOnTextView.setText("");
        }
        // The view-replies link is always hidden in the header, whatever the base binding set.
        mViewRepliesTextView.setVisibility(View.GONE);
        // A reply with at least one nested reply gets the stream_bg_header background; a null
        // reply or a count of zero gets the white rounded-corner background.
        if (comment != null && comment.getNumReplies() > 0) {
            mRootView.setBackgroundResource(R.drawable.stream_bg_header);
        } else {
            mRootView.setBackgroundResource(
                    R.drawable.bg_white_rounded_corners_normal);
        }
    }

    @Override
    protected void adjustForType(int type) {
        // Adjust spacing:
        Resources resources = mRootView.getContext().getResources();
        // The DIMEN_SPACING_8 size is used for start and end padding and DIMEN_SPACING_16 for top
        // and bottom; setPaddingRelative swaps start and end for right-to-left layouts.
        int sideSpacing = resources.getDimensionPixelSize(DIMEN_SPACING_8);
        int verticalSpacing = resources.getDimensionPixelSize(DIMEN_SPACING_16);
        mRootView.setPaddingRelative(
                sideSpacing, verticalSpacing, sideSpacing, verticalSpacing);
    }

}
