/*
 * Feeds a recycler list of chat rooms, each bound to a ChatRoomViewHolder, and can append one
 * footer row showing how many conversations are hidden. The footer exists only when a
 * hidden-conversations listener is passed at construction. Its count lives in this adapter and is
 * pushed to the footer holder on bind, so each count change calls notifyItemChanged on the
 * footer's position to rebind it.
 */
package com.edmodo.app.page.launch.navigation.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.page.chat.view.ChatRoomViewHolder;
import com.edmodo.app.page.chat.view.HiddenConversationsViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class ChatRoomsAdapter extends BaseRecyclerAdapter<ChatRoom> {

    /**
     * View type of the hidden-conversations footer; it must differ from TYPE_NORMAL so that
     * creation and binding can tell the two kinds of row apart.
     */
    private static final int TYPE_HIDDEN_CONVERSATIONS_ITEM = 2004;

    private final ChatRoomViewHolder.ChatRoomViewHolderListener mChatRoomViewHolderListener;
    private final HiddenConversationsViewHolder.HiddenConversationsViewHolderListener
            mHiddenConversationsViewHolderListener;
    /**
     * Read from Session once, when the adapter is built, and handed to every chat room holder, so
     * this adapter does not see a later change of user.
     */
    private final long mCurrentUserId;

    private int mHiddenConversationCount;

    public ChatRoomsAdapter(ChatRoomViewHolder.ChatRoomViewHolderListener listener) {
        // Passes no hidden-conversations listener, so no footer row is added.
        this(listener, null);
    }

    public ChatRoomsAdapter(ChatRoomViewHolder.ChatRoomViewHolderListener listener, HiddenConversationsViewHolder.HiddenConversationsViewHolderListener hiddenConversationsViewHolderListener) {
        mChatRoomViewHolderListener = listener;
        mHiddenConversationsViewHolderListener = hiddenConversationsViewHolderListener;
        if(mHiddenConversationsViewHolderListener != null) {
            addFooterItem(TYPE_HIDDEN_CONVERSATIONS_ITEM, null);
        }
        mCurrentUserId = Session.getCurrentUserId();
    }

    public void setHiddenConversationCount(int count) {
        mHiddenConversationCount = count;
        // Rebinds only the footer row, whose holder reads mHiddenConversationCount in
        // onBindItemViewHolder.
        notifyItemChanged(getFooterPositionByType(TYPE_HIDDEN_CONVERSATIONS_ITEM));
    }

    public void incrementHiddenConversationCount() {
        mHiddenConversationCount += 1;
        notifyItemChanged(getFooterPositionByType(TYPE_HIDDEN_CONVERSATIONS_ITEM));
    }

    public int getHiddenConversationCount() {
        return mHiddenConversationCount;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new ChatRoomViewHolder(
                    ViewUtil.inflateView(ChatRoomViewHolder.LAYOUT_ID, parent),
                    mCurrentUserId,
                    mChatRoomViewHolderListener);
        } else if (viewType == TYPE_HIDDEN_CONVERSATIONS_ITEM) {
            return new HiddenConversationsViewHolder(
                    ViewUtil.inflateView(HiddenConversationsViewHolder.LAYOUT_ID, parent),
                    mHiddenConversationsViewHolderListener);
        } else {
            // Any view type other than the two above gets a placeholder holder, which
            // onBindItemViewHolder leaves unbound.
            return new UnknownTypeViewHolder(parent);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_HIDDEN_CONVERSATIONS_ITEM) {
            ((HiddenConversationsViewHolder) holder).setHiddenCount(mHiddenConversationCount);
        } else if (type == TYPE_NORMAL) {
            ChatRoom item = getItem(position);
            // A null item leaves the holder unbound.
            if (item != null) {
                ((ChatRoomViewHolder) holder).setChatRoom(item);
            }
        }
    }
}
