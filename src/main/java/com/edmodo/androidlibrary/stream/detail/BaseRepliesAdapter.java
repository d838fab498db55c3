/*
 * Shows a thread of replies in a RecyclerView below two fixed header rows, the subclass's main
 * item and a "view previous" row, and forwards taps on replies, the header button and media items
 * to one RepliesAdapterListener. Body items from BaseRecyclerAdapter are relabelled as reply rows.
 * Each reply binds with its last-row flag and with whether the signed-in user created it.
 * Subclasses choose the main header's type, the reply type handed to each ReplyViewHolder, and
 * whether the view-more row shows. Adding, removing and updating replies rebind the neighbouring
 * rows whose last-row flag may have changed.
 */
package com.edmodo.androidlibrary.stream.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.ReplyViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.ViewPreviousViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public abstract class BaseRepliesAdapter extends BaseRecyclerAdapter<Reply>
        implements ReplyViewHolder.ReplyViewHolderListener, ViewPreviousViewHolder.ViewPreviousViewHolderListener,
        MediaItemViewHolder.MediaItemViewHolderListener {

    /**
     * Adapter view types for reply rows and the view-previous header; getItemViewType and both
     * switches below tell rows apart by these values alone, so they must differ from
     * getMainItemType() and from the base adapter's types.
     */
    protected static final int TYPE_REPLY = 2004;
    protected static final int TYPE_VIEW_PREVIOUS = 2003;

    private RepliesAdapterListener mRepliesAdapterListener;

    /**
     * Header order is fixed here: the main item first, then the view-previous row, both without
     * data. The listener is needed, since binding the view-previous row and every forwarded click
     * call it without a null check.
     */
    public BaseRepliesAdapter(RepliesAdapterListener repliesAdapterListener) {
        // Add headers
        addHeaderItem(getMainItemType(), null);
        addHeaderItem(TYPE_VIEW_PREVIOUS, null);

        mRepliesAdapterListener = repliesAdapterListener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Body items of the base adapter are shown as replies
        if (type == TYPE_NORMAL) {
            return TYPE_REPLY;
        }

        return type;
    }

    @Override
    public void add(Reply item) {
        // After super.add the new reply is last. With 6 rows this rebinds positions 4 and 5, so
        // the former last reply rebinds with isLastItem false; Math.max keeps the start at 0 when
        // fewer than two rows exist.
        super.add(item);

        // Refresh the last two items so the previous last item updates too.
        notifyItemRangeChanged(Math.max(0, getItemCount() - 2), 2);
    }

    @Override
    protected void onRemoveSuccess(int position, Reply removedReply) {
        // Removing position 4 rebinds 3 and 4: the row before the gap and the row that slid into
        // it, which may now be last. For position 0, Math.max clamps the start so rows 0 and 1 are
        // rebound.
        super.onRemoveSuccess(position, removedReply);

        // Update the surrounding items
        notifyItemRangeChanged(Math.max(0, position - 1), 2);
    }

    /**
     * @param viewGroup Parent view.
     * @param viewType  View type.
     * @return {@link RecyclerView.ViewHolder}, specific to the view type.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Only reply and view-previous rows are built here. Any other type, including the main
        // header's unless it equals one of these, is logged and gets null.
        switch (viewType) {
            case TYPE_REPLY:
                return new ReplyViewHolder(ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, viewGroup), getReplyType(), this, this);
            case TYPE_VIEW_PREVIOUS:
                return new ViewPreviousViewHolder(ViewUtil.inflateView(ViewPreviousViewHolder.LAYOUT_ID, viewGroup), this);
            default:
                handleInvalidType(viewType);
                return null;
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position, so it matches the one that chose the holder
        // class at creation, which makes the casts below hold.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_REPLY:
                Reply reply = getItem(position);
                ReplyViewHolder replyViewHolder = (ReplyViewHolder) viewHolder;
                // isLastItem compares against getItemCount(), which is why add and onRemoveSuccess
                // rebind neighbours after the count changes.
                replyViewHolder.setReply(reply, isLastItem(position), canCurrentUserEdit(reply), false);
                break;
            case TYPE_VIEW_PREVIOUS:
                // 1 when the subclass's reply type is nonzero, 0 otherwise. The loading state is
                // read from the listener at bind time, so updateViewPrevious is how a change in it
                // reaches the button.
                final int replyCountExceededThreshold = getReplyType() != 0 ? 1 : 0;
                ViewPreviousViewHolder viewPreviousViewHolder = (ViewPreviousViewHolder) viewHolder;
                viewPreviousViewHolder.setButton(replyCountExceededThreshold, shouldShowViewMoreItem(), mRepliesAdapterListener.isViewPreviousLoading());

                break;
            default:
                handleInvalidType(type);
                break;
        }
    }

    @Override
    public void onAvatarClick(User user) {
        mRepliesAdapterListener.onAvatarClick(user);
    }

    @Override
    public void onReplyIconClick(Reply reply) {
        mRepliesAdapterListener.onReplyIconClick(reply);
    }

    @Override
    public void onReplyOptionsMenuClick(Reply reply) {
        mRepliesAdapterListener.onReplyOptionsMenuClick(reply);
    }

    @Override
    public void onViewSubRepliesTextClick(Reply reply) {
        mRepliesAdapterListener.onViewSubRepliesTextClick(reply);
    }

    @Override
    public void onViewPreviousButtonClick() {
        mRepliesAdapterListener.onViewPreviousButtonClick();
    }

    /**
     * Always false, so local files in reply media never show the loading overlay. Selection of
     * remote files is forwarded; local-file selection and both removal callbacks do nothing.
     */
    @Override
    public boolean isMediaItemUploading(LocalFile localFile) {
        return false;
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        mRepliesAdapterListener.onMediaItemSelected(position, file);
    }

    @Override
    public void onMediaItemRemoved(File file) {

    }

    @Override
    public void onMediaItemSelected(int position, LocalFile localFile) {

    }

    @Override
    public void onMediaItemRemoved(LocalFile localFile) {

    }

    public void updateReply(Reply reply) {
        super.updateById(reply);
    }

    /**
     * Scans every entry without stopping at the first match, so duplicate ids are all updated.
     * Entries are changed in place, and each change is notified at getBodyPosition(i), the adapter
     * position computed from list index i.
     */
    public void updateReply(long replyId, int numReactions, boolean didReact) {
        for (int i = 0; i < getListSize(); i++) {
            Reply reply = getList().get(i);
            if (reply != null && reply.getId() == replyId) {
                reply.setNumReactions(numReactions);
                reply.setUserReacted(didReact);
                notifyItemChanged(getBodyPosition(i));
            }
        }
    }

    /**
     * Rebinding the header re-reads isViewPreviousLoading and shouldShowViewMoreItem, so call this
     * after either changes.
     */
    public void updateViewPrevious() {
        notifyItemChanged(getViewPreviousPosition());
    }

    protected int getMainItemPosition() {
        return getHeaderPositionByType(getMainItemType());
    }

    private int getViewPreviousPosition() {
        return getHeaderPositionByType(TYPE_VIEW_PREVIOUS);
    }

    protected boolean isLastItem(int adapterPosition) {
        return (getItemCount() - 1) == adapterPosition;
    }

    protected boolean canCurrentUserEdit(Reply reply) {
        // A null reply or null creator yields false; otherwise editing is allowed only when the
        // creator's id equals Session's current user id.
        return (reply != null && reply.getCreator() != null && Session.getCurrentUserId() == reply.getCreator().getId());
    }

    /**
     * Logs instead of throwing, so a bad view type leaves the row unbound, or makes creation
     * return null, without an exception from here.
     */
    private void handleInvalidType(int type) {
        ExceptionLogUtil.log(new IllegalArgumentException("Unexpected type found in MessageDetailAdapter: " + type));
    }

    protected abstract boolean shouldShowViewMoreItem();

    protected abstract int getMainItemType();

    protected abstract int getReplyType();

    /**
     * Receives every interaction the adapter forwards, and supplies the loading state of the
     * view-previous button.
     */
    public interface RepliesAdapterListener {

        void onAvatarClick(User user);

        void onReplyIconClick(Reply reply);

        void onReplyOptionsMenuClick(Reply reply);

        void onViewSubRepliesTextClick(Reply reply);

        void onViewPreviousButtonClick();

        boolean isViewPreviousLoading();

        void onMediaItemSelected(int position, File file);
    }
}
