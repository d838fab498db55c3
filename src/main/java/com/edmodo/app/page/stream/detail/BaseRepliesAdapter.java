/*
 * An abstract adapter for a detail screen that shows a main item header, a view-previous header
 * and then one row per reply. The constructor adds both headers. getItemViewType turns the base
 * adapter's normal body type into TYPE_REPLY. Subclasses provide the main item type and the reply
 * type. Binding here covers only reply and view-previous rows, and any other type is logged.
 * Clicks from the row holders go to RepliesAdapterListener, while the callbacks for local files do
 * nothing. The caller sets the delete permission and the all-loaded flag, and these decide what
 * rows offer.
 */
package com.edmodo.app.page.stream.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder;
import com.edmodo.app.page.stream.detail.views.ViewPreviousViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * This class handles the core logic for showing the first item and replies.
 */
public abstract class BaseRepliesAdapter extends BaseRecyclerAdapter<Reply>
        implements ReplyViewHolder.ReplyViewHolderListener, ViewPreviousViewHolder.ViewPreviousViewHolderListener,
        MediaItemViewHolder.MediaItemViewHolderListener {

    /**
     * These values must not clash with the base adapter's types or with any subclass's main item
     * type.
     */
    protected static final int TYPE_VIEW_PREVIOUS = 2003;
    protected static final int TYPE_REPLY = 2004;

    private RepliesAdapterListener mRepliesAdapterListener;
    private boolean mEditable = false;
    /**
     * When true, canCurrentUserEdit returns true for every non-null reply, whoever wrote it.
     */
    private boolean mDeletable = false;
    /**
     * This flag hides the view-previous button. It is false until the caller reports that every
     * page has been loaded.
     */
    private boolean mIsAllDataLoaded = false;

    /**
     * getMainItemType is called here, before the subclass's instance fields are initialized, so an
     * override must not depend on them. The headers are added with the main item first and the
     * view-previous row second.
     */
    public BaseRepliesAdapter(RepliesAdapterListener listener) {
        // add main item type and view_previous item type
        addHeaderItem(getMainItemType(), null);
        addHeaderItem(TYPE_VIEW_PREVIOUS, null);

        mRepliesAdapterListener = listener;
    }

    protected abstract int getMainItemType();

    /**
     * Zero makes the view-previous row use the comment style. Any other value makes it use the
     * reply style, for message details.
     */
    protected abstract int getReplyType();

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        // 2001 is the default body item type of the base adapter
        return viewType == TYPE_NORMAL ?
                TYPE_REPLY : viewType;
    }

    @Override public void onMediaItemRemoved(File mediaItem) {
        // nothing
    }

    @Override public void onMediaItemRemoved(LocalFile mediaItem) {
        // nothing
    }

    @Override
    public void onMediaItemSelected(int position, File mediaItem) {
        mRepliesAdapterListener.onMediaItemSelected(position, mediaItem);
    }

    @Override
    public void onMediaItemSelected(int position, LocalFile mediaItem) {
        // nothing
    }

    @Override
    public boolean isMediaItemUploading(LocalFile mediaItem) {
        // Always false, so no local-file row shows an upload state in this adapter.
        return false;
    }

    @Override
    public boolean onInterceptMediaItemSelected(int position, List<Attachable> attachmentList) {
        return mRepliesAdapterListener.onInterceptMediaItemSelected(position, attachmentList);
    }

    @Override
    public void onAvatarClick(User author) {
        mRepliesAdapterListener.onAvatarClick(author);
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

    @Override
    public void add(Reply reply) {
        super.add(reply);
        // After an append, the last two rows are rebound: the new reply, and the one before it,
        // which is no longer last. For example, with 5 items this rebinds positions 3 and 4.
        // Math.max keeps the start at 0 when there is only one item.
        notifyItemRangeChanged(Math.max(0, getItemCount() - 2), 2);
    }

    @Override
    protected void onRemoveSuccess(int position, Reply reply) {
        super.onRemoveSuccess(position, reply);
        // After a removal at position p, rows p-1 and p are rebound: the row before, which may now
        // be last, and the row that moved into p. For example, removing position 4 rebinds 3 and
        // 4.
        notifyItemRangeChanged(Math.max(0, position - 1), 2);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_REPLY:
                return new ReplyViewHolder(
                        ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, parent),
                        getReplyType(), this, this
                );

            case TYPE_VIEW_PREVIOUS:
                return new ViewPreviousViewHolder(
                        ViewUtil.inflateView(ViewPreviousViewHolder.LAYOUT_ID, parent), this
                );

            default:
                // An unknown type is logged instead of throwing, and no holder is created.
                handleInvalidType(viewType);
                return null;
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);


        // Descendant classes override to get specific logic
        switch (viewType) {
            case TYPE_REPLY:
                Reply reply = getItem(position);
                ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
                // isLastItem is passed so the reply at the end of the adapter can be drawn
                // differently. add and onRemoveSuccess rebind neighbouring rows to keep this value
                // current.
                replyViewHolder.setReply(reply, isLastItem(position),canCurrentUserEdit(reply),false);
                break;

            case TYPE_VIEW_PREVIOUS:
                ViewPreviousViewHolder viewPreviousViewHolder = (ViewPreviousViewHolder) holder;
                boolean isInMessageDetails = getReplyType() != 0;
                // The loading state is read from the listener on every bind. Call
                // updateViewPrevious after it changes.
                viewPreviousViewHolder.setButton(isInMessageDetails ? ViewPreviousViewHolder.TYPE_REPLY : ViewPreviousViewHolder.TYPE_COMMENT, shouldShowViewMoreItem(),
                        mRepliesAdapterListener.isViewPreviousLoading());
                break;

            default:
                handleInvalidType(viewType);
                break;
        }
    }

    protected int getMainItemPosition() {
        return getHeaderPositionByType(getMainItemType());
    }

    protected boolean isLastItem(int position) {
        // The position counts the headers, so this tests against the last row of the whole
        // adapter, not the last reply in the list.
        return getItemCount() - 1 == position;
    }

    protected boolean canCurrentUserEdit(Reply reply) {
        // && binds tighter than ||, so the result is true when the current user created the reply
        // or when mDeletable is set. A null reply is always false.
        return reply != null && (reply.getCreator() != null && Session.getCurrentUserId() == reply.getCreator().getId() || mDeletable);
    }

    public void setIsAllDataLoaded(boolean isAllDataLoaded) {
        // This does not notify the adapter. Call updateViewPrevious to rebind the button.
        mIsAllDataLoaded = isAllDataLoaded;
    }

    protected boolean shouldShowViewMoreItem() {
        return !mIsAllDataLoaded;
    }

    public void updateReply(Reply reply) {
        super.updateById(reply);
    }

    public void updateReply(long replyId, int reactionCount, boolean isLiked) {
        // Every reply with a matching id is updated, not only the first. Each list index is turned
        // into an adapter position with getBodyPosition before notifying.
        for (int i = 0; i < getListSize(); i++) {
            Reply reply = getList().get(i);
            if (reply != null && reply.getId() == replyId) {
                reply.setNumReactions(reactionCount);
                reply.setUserReacted(isLiked);
                notifyItemChanged(getBodyPosition(i));
            }
        }
    }

    public void updateViewPrevious() {
        notifyItemChanged(getViewPreviousPosition());
    }

    private int getViewPreviousPosition() {
        return getHeaderPositionByType(TYPE_VIEW_PREVIOUS);
    }

    private void handleInvalidType(int viewType) {
        ExceptionLogUtil.log(
                new IllegalArgumentException("Unexpected type found in MessageDetailAdapter: " + viewType)
        );
    }

    /**
     * Only canDelete affects canCurrentUserEdit in this class.
     */
    public void setReplyOprPermissions(boolean canEdit, boolean canDelete) {
        mEditable = canEdit;
        mDeletable = canDelete;
    }

    /**
     * Callbacks the hosting screen implements. The adapter forwards holder events to these
     * unchanged.
     */
    public interface RepliesAdapterListener {
        void onAvatarClick(User author);
        void onReplyIconClick(Reply reply);
        void onReplyOptionsMenuClick(Reply reply);
        void onViewSubRepliesTextClick(Reply reply);
        void onViewPreviousButtonClick();
        void onMediaItemSelected(int position, File mediaItem);

        /**
         * The default returns false, so the adapter-level interception handles nothing unless the
         * host overrides it.
         */
        default boolean onInterceptMediaItemSelected(
                int position, List<Attachable> attachmentList) {
            return false;
        }

        boolean isViewPreviousLoading();
    }
}
