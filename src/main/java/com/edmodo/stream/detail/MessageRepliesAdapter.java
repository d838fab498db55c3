/*
 * Adapter for one comment's reply thread: the comment is the header row with view type 2002, and
 * the base replies adapter supplies the reply rows. The held comment is the current version of the
 * parent. updateReply replaces it, and a removal lowers its count; both redraw only the header.
 * MessageRepliesFragment reads the comment back through getComment.
 */
package com.edmodo.stream.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.stream.detail.BaseRepliesAdapter;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.stream.detail.views.CommentHeaderViewHolder;

class MessageRepliesAdapter extends BaseRepliesAdapter {

    /**
     * Returned by getMainItemType; only this type gets the comment header holder.
     */
    private static final int TYPE_COMMENT = 2002;

    private Reply mComment;

    MessageRepliesAdapter(@NonNull Reply parent, @NonNull RepliesAdapterListener listener) {
        super(listener);

        mComment = parent;
    }

    @Override
    protected void onRemoveSuccess(int position, Reply reply) {
        super.onRemoveSuccess(position, reply);

        mComment.setNumReplies(mComment.getNumReplies() - 1);

        notifyItemChanged(getMainItemPosition());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COMMENT) {
            View view = ViewUtil.inflateView(com.seltadex.edmodo.R.layout.comment_header_item, parent);
            // The adapter itself is passed for both of the holder's callback parameters.
            return new CommentHeaderViewHolder(view, this, this);
        } else {
            return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_COMMENT) {
            CommentHeaderViewHolder viewHolder = (CommentHeaderViewHolder) holder;
            // Edit permission is worked out on each bind from the current comment, so a replaced
            // comment is checked again.
            viewHolder.setReply(mComment, isLastItem(position), canCurrentUserEdit(mComment));
        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }

    @Override
    protected int getMainItemType() {
        return TYPE_COMMENT;
    }

    @Override
    protected int getReplyType() {
        return 1;
    }

    public void setComment(Reply comment) {
        mComment = comment;
        notifyItemChanged(getMainItemPosition());
    }

    /**
     * The comment the header shows; an update of the comment replaces it here.
     */
    Reply getComment() {
        return mComment;
    }

    @Override
    public void updateReply(Reply convertedReply) {
        // An update whose id matches the parent comment replaces the header. Any other id goes to
        // the base adapter's reply list.
        if (mComment.getId() == convertedReply.getId()) {
            setComment(convertedReply);
        } else {
            super.updateReply(convertedReply);
        }
    }

    @Override
    protected boolean shouldShowViewMoreItem() {
        // For example, 5 loaded replies against a count of 8 shows the row, and once 8 of 8 are
        // loaded it is hidden.
        return getListSize() < mComment.getNumReplies();
    }
}
