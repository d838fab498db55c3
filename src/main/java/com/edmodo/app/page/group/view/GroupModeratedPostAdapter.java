/*
 * Lists posts awaiting moderation: a header row added in the constructor, followed by one row per
 * ModeratedPosts item, drawn as a note or as a reply. getItemViewType maps each item's nested type
 * to TYPE_NOTE, TYPE_REPLY or TYPE_UNKNOWN. onCreateItemViewHolder inflates the matching holder,
 * handing it the listeners and callback stored at construction. onBindItemViewHolder passes the
 * item, the approve/decline listener and the row position to the holder, so moderation clicks
 * report back to the OnModeratedPostsOprListener.
 */
package com.edmodo.app.page.group.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class GroupModeratedPostAdapter extends BaseRecyclerAdapter<ModeratedPosts> {

    /**
     * These view types belong to this adapter only; the same numbers used by other adapters do not
     * clash with them.
     */
    private static final int TYPE_MODERATED_POSTS_HEAD = 2002;
    private static final int TYPE_NOTE = 2003;
    private static final int TYPE_REPLY = 2004;

    /**
     * When an item's type equals this string, setReply receives 0; any other value, including
     * null, gives 1.
     */
    private static final String STR_ITEM_REPLY = "reply";

    /**
     * Chooses the class wording or the group wording in the header row.
     */
    private boolean mIsClassType;
    private MessageStreamCallback mCallback;
    private GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener mReplyViewHolderListener;
    private MediaItemViewHolder.MediaItemViewHolderListener mMediaItemViewHolderListener;
    private OnModeratedPostsOprListener mOprListener;

    public GroupModeratedPostAdapter(
            boolean isClassType, GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener replyViewHolderListener,
            MediaItemViewHolder.MediaItemViewHolderListener mediaItemViewHolderListener,
            MessageStreamCallback messageStreamCallback, OnModeratedPostsOprListener oprListener) {
        // The header is added once here, so every instance of this adapter shows the header row
        // whether or not data arrives.
        super.addHeaderItem(TYPE_MODERATED_POSTS_HEAD, null);
        mReplyViewHolderListener = replyViewHolderListener;
        mMediaItemViewHolderListener = mediaItemViewHolderListener;
        mOprListener = oprListener;
        mCallback = messageStreamCallback;
        mIsClassType = isClassType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // This inflater is used only for the header; the other holders inflate through ViewUtil.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_MODERATED_POSTS_HEAD:
                holder = new GroupModeratedPostHeaderViewHolder(inflater.inflate(
                        GroupModeratedPostHeaderViewHolder.LAYOUT_ID, parent, false));
                break;
            case TYPE_NOTE:
                holder = new GroupModeratedPostsMessageViewHolder(
                        ViewUtil.inflateView(GroupModeratedPostsMessageViewHolder.MESSAGE_LAYOUT_ID, parent),
                        mCallback,
                        // view holder mask
                        65469
                );
                break;
            case TYPE_REPLY:
                holder = new GroupModeratedPostsReplyViewHolder(
                        ViewUtil.inflateView(GroupModeratedPostsReplyViewHolder.LAYOUT_ID, parent),
                        0, mReplyViewHolderListener, mMediaItemViewHolderListener);
                break;
            default:
                // A TYPE_UNKNOWN row or any unmatched type gets a placeholder holder built on the
                // parent.
                holder = new UnknownTypeViewHolder(parent);
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputed from the position; it must match the type the holder was created for, or the
        // casts below fail.
        int viewType = getItemViewType(position);

        if (viewType == TYPE_MODERATED_POSTS_HEAD) {
            ((GroupModeratedPostHeaderViewHolder)viewHolder).setPostHeader(mIsClassType);
        } else if (viewType == TYPE_NOTE) {
            ModeratedPosts item = getItem(position);

            // The holder is bound only when the wrapped object really is a Message; otherwise it
            // is left as it is.
            if (item != null && item.getItem() instanceof Message) {
                ((GroupModeratedPostsMessageViewHolder)viewHolder).setItem(item, mOprListener, position);
            }
        } else if (viewType == TYPE_REPLY) {
            ModeratedPosts item = getItem(position);

            // The second argument is 0 when the item type is "reply" and 1 otherwise, for example
            // 1 for a null item type.
            if (item != null && item.getItem() instanceof Reply) {
                ((GroupModeratedPostsReplyViewHolder)viewHolder).setReply(item,
                        !STR_ITEM_REPLY.equals(item.getItemType()) ? 1 : 0, mOprListener, position);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header keeps the base type; only regular rows are refined by their nested item type.
        int viewType = super.getItemViewType(position);

        // 2001 is the base adapter's regular item type
        if (viewType == TYPE_NORMAL) {
            ModeratedPosts item = getItem(position);

            // A null item keeps the base type unchanged.
            if (item != null) {
                // An item whose nested type is ApiTypes.REPLY becomes TYPE_REPLY; any nested type
                // other than note or reply becomes TYPE_UNKNOWN.
                switch (item.getNestedItemType()) {
                    case ApiTypes.NOTE:
                        viewType = TYPE_NOTE;
                        break;
                    case ApiTypes.REPLY:
                        viewType = TYPE_REPLY;
                        break;
                    default:
                        viewType = TYPE_UNKNOWN;
                        break;
                }
            }
        }

        return viewType;
    }

    /**
     * Both callbacks receive the moderated post and the row position that was given when its
     * holder was last bound.
     */
    public interface OnModeratedPostsOprListener {
        void onClickApprove(ModeratedPosts moderatedPost, int position);
        void onClickDecline(ModeratedPosts moderatedPost, int position);
    }
}
