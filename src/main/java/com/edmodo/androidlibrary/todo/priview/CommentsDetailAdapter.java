/*
 * Adapter that lists assignment replies as ReplyViewHolder rows and serves as both listeners the
 * holder needs. It passes exactly two events outward, a tapped remote media file and an avatar
 * click, to the CommentsDetailAdapterListener given at construction. All other reply and
 * local-file callbacks are no-ops, and isMediaItemUploading reports false. Each row is bound with
 * a flag saying whether it is the last item.
 */
package com.edmodo.androidlibrary.todo.priview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.ReplyViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class CommentsDetailAdapter extends BaseRecyclerAdapter<Reply> implements
        ReplyViewHolder.ReplyViewHolderListener,
        MediaItemViewHolder.MediaItemViewHolderListener {
    private CommentsDetailAdapterListener mCommentsDetailAdapterListener;

    interface CommentsDetailAdapterListener {
        void onMediaItemSelected(int position, File file);

        void onAvatarClick(User user);
    }

    CommentsDetailAdapter(CommentsDetailAdapterListener commentsDetailAdapterListener) {
        super(0, null);
        // The listener is stored without a null check, and both forwarding methods call it
        // directly.
        this.mCommentsDetailAdapterListener = commentsDetailAdapterListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, parent);
        // This adapter is passed as both the reply listener and the media listener, so tap events
        // from every row come back through the methods below.
        return new ReplyViewHolder(view, 0, this, this);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Reply reply = getItem(position);
        ((ReplyViewHolder) holder).setReply(reply, isLastItem(position),
                false,
                true);
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        mCommentsDetailAdapterListener.onMediaItemSelected(position, file);
    }

    @Override
    public void onMediaItemSelected(int position, LocalFile file) {

    }

    @Override
    public boolean isMediaItemUploading(LocalFile file) {
        return false;
    }

    @Override
    public void onMediaItemRemoved(LocalFile file) {

    }

    @Override
    public void onMediaItemRemoved(File file) {

    }

    @Override
    public void onAvatarClick(User user) {
        mCommentsDetailAdapterListener.onAvatarClick(user);
    }

    @Override
    public void onReplyIconClick(Reply reply) {

    }

    @Override
    public void onReplyOptionsMenuClick(Reply reply) {

    }

    @Override
    public void onViewSubRepliesTextClick(Reply reply) {

    }

    private boolean isLastItem(int position) {
        // For example, with getItemCount() returning 3, only position 2 counts as last. An empty
        // adapter gives -1, which matches no position.
        return getItemCount() - 1 == position;
    }
}
