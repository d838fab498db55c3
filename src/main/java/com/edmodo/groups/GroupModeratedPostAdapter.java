/*
 * Adapter for a list of moderated posts: a header row registered in the constructor, followed by
 * items whose nested type selects either a note holder or a reply holder. getItemViewType maps
 * each normal item to a view type, and onCreateItemViewHolder builds the matching holder.
 * onBindItemViewHolder binds a row only when its payload fits, a Message for notes and a Reply for
 * replies. The approve and decline listener is handed to each bound holder along with the row's
 * position.
 */
package com.edmodo.groups;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.app.page.group.view.GroupModeratedPostsReplyViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

class GroupModeratedPostAdapter extends BaseRecyclerAdapter<ModeratedPosts> {
    /**
     * View type for the header row, which the constructor registers with null data.
     */
    private static final int TYPE_MODERATED_POSTS_HEAD = 2002;
    private static final int TYPE_NOTE = 2003;
    private static final int TYPE_REPLY = 2004;

    /**
     * Item type string that marks a true reply; a Reply payload with any other type string is
     * bound with isNote set to 1.
     */
    private static final String STR_ITEM_REPLY = "reply";

    private final MediaItemViewHolder.MediaItemViewHolderListener mMediaItemViewHolderListener;
    private final GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener mReplyViewHolderListener;
    private final OnModeratedPostsOprListener mOprListener;
    private final MessageStreamCallback mCallback;
    /**
     * Passed to the header holder's setPostHeader each time the header is bound.
     */
    private boolean mIsClassType;

    GroupModeratedPostAdapter(boolean isClassType,
            GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener replyListener,
            MediaItemViewHolder.MediaItemViewHolderListener mediaItemViewHolderListener,
            MessageStreamCallback streamCallback,  OnModeratedPostsOprListener listener) {

        // Registered once here, so every list built by this adapter includes the header row.
        addHeaderItem(TYPE_MODERATED_POSTS_HEAD, null);

        mReplyViewHolderListener = replyListener;
        mMediaItemViewHolderListener = mediaItemViewHolderListener;
        mOprListener = listener;
        mCallback = streamCallback;
        mIsClassType = isClassType;

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_MODERATED_POSTS_HEAD:
                holder = new GroupModeratedPostHeaderViewHolder(inflater
                        .inflate(R.layout.group_moderated_posts_header_item, parent, false));
                break;
            case TYPE_NOTE:
                holder = new GroupModeratedPostsMessageViewHolder(ViewUtil
                        .inflateView(com.edmodo.androidlibrary.R.layout.moderated_posts_message_item, parent), mCallback,
                        65469);
                break;
            case TYPE_REPLY:
                 holder = new GroupModeratedPostsReplyViewHolder(ViewUtil
                        .inflateView(com.edmodo.androidlibrary.R.layout.moderated_posts_reply_item, parent), 0,
                        mReplyViewHolderListener, mMediaItemViewHolderListener);
                break;
            default:
                // Any view type without a case here, such as the 404 set in getItemViewType, gets
                // an UnknownTypeViewHolder, which onBindItemViewHolder leaves unbound.
                holder = new UnknownTypeViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the item, so it matches the holder created for
        // this position.
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_MODERATED_POSTS_HEAD) {
            ((GroupModeratedPostHeaderViewHolder) holder).setPostHeader(mIsClassType);
        } else if (viewType == TYPE_NOTE) {
            final ModeratedPosts item = getItem(position);
            // A note row whose payload is not a Message is left unbound rather than cast.
            if (item != null && item.getItem() instanceof Message) {
                ((GroupModeratedPostsMessageViewHolder)holder).setItem(item, mOprListener, position);
            }
        } else if (viewType == TYPE_REPLY) {
            final ModeratedPosts item = getItem(position);
            if (item != null && item.getItem() instanceof Reply) {
                // For example, item type "reply" gives isNote 0, while any other string, including
                // null, gives 1.
                final int isNote = !STR_ITEM_REPLY.equals(item.getItemType()) ? 1 : 0;
                ((GroupModeratedPostsReplyViewHolder)holder).setReply(item, isNote, mOprListener, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows keep the type from the base class; only TYPE_NORMAL items are remapped, and
        // a null item keeps TYPE_NORMAL.
        int viewType = super.getItemViewType(position);

        if (viewType == TYPE_NORMAL) {
            ModeratedPosts item = getItem(position);
            if (item != null) {
                switch (item.getNestedItemType()) {
                    case ApiTypes.NOTE:
                        viewType = TYPE_NOTE;
                        break;
                    case ApiTypes.REPLY:
                        viewType = TYPE_REPLY;
                        break;
                    default:
                        // Nested types other than note and reply become 404, which has no case in
                        // onCreateItemViewHolder.
                        viewType = 404;
                        break;
                }
            }
        }

        return viewType;
    }

    /**
     * Extends the listener of the same name in the page.group.view package and adds approve and
     * decline callbacks, each given the item and its adapter position.
     */
    public interface OnModeratedPostsOprListener
            extends com.edmodo.app.page.group.view.GroupModeratedPostAdapter.OnModeratedPostsOprListener {
        void onClickApprove(ModeratedPosts data, int position);
        void onClickDecline(ModeratedPosts data, int position);
    }
}
