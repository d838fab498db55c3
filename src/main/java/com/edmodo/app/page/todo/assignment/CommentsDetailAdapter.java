/*
 * Shows a list of Reply objects for a comments detail screen, each in a ReplyViewHolder. The
 * adapter is passed to every holder as both its reply listener and its media listener. It forwards
 * media selection, media interception and avatar taps to the CommentsDetailAdapterListener given
 * at construction, and every other callback does nothing.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CommentsDetailAdapter extends BaseRecyclerAdapter<Reply>
        implements ReplyViewHolder.ReplyViewHolderListener, MediaItemViewHolder
                .MediaItemViewHolderListener {
    /**
     * Dereferenced without a null check in the three forwarding methods, so the constructor needs
     * a non-null listener.
     */
    private CommentsDetailAdapterListener mCommentsDetailAdapterListener;

    CommentsDetailAdapter(CommentsDetailAdapterListener commentDetailListener) {
        super(0, null);
        mCommentsDetailAdapterListener = commentDetailListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, because every row is a reply row.
        View itemView = ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, parent);

        return new ReplyViewHolder(itemView, 0, this, this);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // isLastItem tells the holder whether this is the final row.
        Reply reply = getItem(position);
        ((ReplyViewHolder) holder).setReply(reply, isLastItem(position), false, true);
    }

    @Override
    public void onMediaItemSelected(int index, File file) {
        mCommentsDetailAdapterListener.onMediaItemSelected(index, file);
    }

    @Override
    public boolean onInterceptMediaItemSelected(int index, List<Attachable> medias) {
        return mCommentsDetailAdapterListener.onInterceptMediaItemSelected(index, medias);
    }

    @Override
    public void onAvatarClick(User user) {
        mCommentsDetailAdapterListener.onAvatarClick(user);
    }

    @Override
    public void onViewSubRepliesTextClick(Reply reply) {
    }

    /**
     * True only for the last position counted by getItemCount; with 5 items, only position 4.
     */
    private boolean isLastItem(int position) {
        return getItemCount() - 1 == position;
    }

    @Override
    public void onReplyIconClick(Reply reply) {
    }

    @Override
    public void onReplyOptionsMenuClick(Reply reply) {
    }

    /**
     * Every local file is reported as not uploading.
     */
    @Override
    public boolean isMediaItemUploading(LocalFile file) {
        return false;
    }

    @Override
    public void onMediaItemSelected(int index, LocalFile localFile) {
    }

    @Override
    public void onMediaItemRemoved(File file) {
    }

    @Override
    public void onMediaItemRemoved(LocalFile file) {
    }

    /**
     * Implemented by the screen; onInterceptMediaItemSelected defaults to false, and the adapter
     * returns that value unchanged.
     */
    interface CommentsDetailAdapterListener {
        void onMediaItemSelected(int index, File file);
        default boolean onInterceptMediaItemSelected(int index, List<Attachable> medias) {
            return false;
        }
        void onAvatarClick(User user);
    }
}
