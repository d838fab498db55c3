/*
 * Adapter for the chat room list. It binds each ChatRoom to a ChatRoomViewHolder and, when a
 * hidden-conversations listener is supplied, adds one footer row that shows how many conversations
 * are hidden. The footer is registered with BaseRecyclerAdapter's addFooterItem. Every change to
 * the count calls notifyItemChanged on the footer's position, so the row is bound again with the
 * new number. The current user id is read from Session once, at construction, and handed to every
 * room holder.
 */
package com.edmodo.androidlibrary.chat;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.ChatRoomViewHolder;
import com.edmodo.androidlibrary.views.HiddenConversationsViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class ChatRoomsAdapter extends BaseRecyclerAdapter<ChatRoom> {

    private final long mCurrentUserId;
    private final ChatRoomViewHolder.ChatRoomViewHolderListener mChatRoomViewHolderListener;
    private final HiddenConversationsViewHolder.HiddenConversationsViewHolderListener mHiddenConversationsViewHolderListener;

    /**
     * View type for the footer row, kept distinct from TYPE_NORMAL, which the comment below gives
     * as 2001.
     */
    private final static int TYPE_HIDDEN_CONVERSATIONS_ITEM = 2004;

    /**
     * Starts at 0 and is shown only by the footer row, so it has no visible effect when no footer
     * was added.
     */
    private int mHiddenConversationCount;

    public ChatRoomsAdapter(ChatRoomViewHolder.ChatRoomViewHolderListener chatRoomViewHolderListener) {
        // With this constructor the second listener is null, so no footer row is created.
        this(chatRoomViewHolderListener, null);
    }

    public ChatRoomsAdapter(ChatRoomViewHolder.ChatRoomViewHolderListener chatRoomViewHolderListener,
                            HiddenConversationsViewHolder.HiddenConversationsViewHolderListener hiddenConversationsViewHolderListener) {
        super();
        mChatRoomViewHolderListener = chatRoomViewHolderListener;
        mHiddenConversationsViewHolderListener = hiddenConversationsViewHolderListener;
        if (mHiddenConversationsViewHolderListener != null) {
            // The footer is added with a null item, so code that reads items by position can get
            // null for this row.
            addFooterItem(TYPE_HIDDEN_CONVERSATIONS_ITEM, null);
        }
        mCurrentUserId = Session.getCurrentUserId();
    }

    public void setHiddenConversationCount(int hiddenConversationCount) {
        mHiddenConversationCount = hiddenConversationCount;
        // Rebinding the footer row makes onBindItemViewHolder push the new count into its holder.
        notifyItemChanged(getFooterPositionByType(TYPE_HIDDEN_CONVERSATIONS_ITEM));
    }

    public void incrementHiddenConversationCount() {
        // Adds one locally without a new request; the next call to setHiddenConversationCount
        // replaces the value.
        mHiddenConversationCount += 1;
        notifyItemChanged(getFooterPositionByType(TYPE_HIDDEN_CONVERSATIONS_ITEM));
    }

    public int getHiddenConversationCount() {
        return mHiddenConversationCount;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_HIDDEN_CONVERSATIONS_ITEM) {
            HiddenConversationsViewHolder hiddenConversationsViewHolder = (HiddenConversationsViewHolder) holder;
            hiddenConversationsViewHolder.setHiddenCount(mHiddenConversationCount);
        } else if (itemViewType == TYPE_NORMAL) {
            ChatRoom chatRoom = getItem(position);
            // A null item at a normal position is skipped, leaving the holder unbound.
            if (chatRoom == null) {
                return;
            }
            ((ChatRoomViewHolder) holder).setChatRoom(chatRoom);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 2001 is the view type of a regular chat room item
        if (viewType == TYPE_NORMAL) {
            return new ChatRoomViewHolder(
                    ViewUtil.inflateView(ChatRoomViewHolder.LAYOUT_ID, parent), mCurrentUserId,
                    mChatRoomViewHolderListener);
        } else if (viewType == TYPE_HIDDEN_CONVERSATIONS_ITEM) {
                return new HiddenConversationsViewHolder(
                        ViewUtil.inflateView(HiddenConversationsViewHolder.LAYOUT_ID, parent), mHiddenConversationsViewHolderListener);
        }
        // Any view type other than the two handled gets a placeholder holder, so creation never
        // returns null.
        return new UnknownTypeViewHolder(parent);
    }
}
