/*
 * Shows a single reply as the main header row, with its own nested replies listed below through
 * BaseRepliesAdapter. The header uses CommentHeaderViewHolder, and this adapter acts as both its
 * reply listener and its media listener. Updates whose id matches the header's reply replace the
 * header. Other updates, and removals of nested replies, go through the base adapter, and removals
 * also lower the header's reply count.
 */
package com.edmodo.app.page.stream.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.page.stream.detail.views.CommentHeaderViewHolder;
import com.edmodo.app.util.ViewUtil;

public class MessageRepliesAdapter extends BaseRepliesAdapter {

    static final int TYPE_COMMENT = 2002;
    /**
     * The reply shown in the header row; it is replaced by setComment and by matching updates, and
     * dereferenced without a null check when a nested reply is removed or updated.
     */
    Reply mComment;

    MessageRepliesAdapter(Reply comment, RepliesAdapterListener adapterListener) {
        super(adapterListener);
        mComment = comment;
    }

    @Override
    protected void onRemoveSuccess(int position, Reply reply) {
        super.onRemoveSuccess(position, reply);
        // Keeps the header's count in step after a nested reply is removed, for example 3 becomes
        // 2, then redraws the header.
        mComment.setNumReplies(mComment.getNumReplies() - 1);
        notifyItemChanged(getMainItemPosition());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_COMMENT) {
            // The adapter is passed twice, as the reply listener and as the media attachment
            // listener, so header clicks come back through this class.
            viewHolder = new CommentHeaderViewHolder(ViewUtil.inflateView(
                    CommentHeaderViewHolder.LAYOUT_ID, parent), this, this);
        } else {
            viewHolder = super.onCreateItemViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // The header is bound with the shared last-item check and the base adapter's edit
        // permission for this reply.
        if (viewType == TYPE_COMMENT) {
            ((CommentHeaderViewHolder) viewHolder).setReply(mComment, isLastItem(position), canCurrentUserEdit(mComment));
        } else {
            super.onBindItemViewHolder(viewHolder, position);
        }
    }

    public void setComment(Reply comment) {
        mComment = comment;
        notifyItemChanged(getMainItemPosition());
    }

    @Override
    protected int getMainItemType() {
        return TYPE_COMMENT;
    }

    @Override
    protected int getReplyType() {
        return 1;
    }

    @Override
    public void updateReply(Reply reply) {
        // An update whose id equals the header's id replaces the header reply and redraws it; any
        // other id is handed to the base adapter's reply rows.
        if (mComment.getId() == reply.getId()) {
            setComment(reply);
        } else {
            super.updateReply(reply);
        }
    }


}
