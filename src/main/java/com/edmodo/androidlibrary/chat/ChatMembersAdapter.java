/*
 * RecyclerView adapter that shows conversation members as user rows. Each row's holder gets the
 * shared click listener. When bound, a member's user is converted to the User type that
 * UserViewHolder expects.
 */
package com.edmodo.androidlibrary.chat;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.UserViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Adapter for the members in a conversation.
 */
public class ChatMembersAdapter extends BaseRecyclerAdapter<ChatRoomMember> {

    private UserViewHolder.UserViewHolderListener mListener;

    ChatMembersAdapter(UserViewHolder.UserViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent), mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatRoomMember chatRoomMember = getItem(position);
        // A null item, or a member with no user, leaves the holder unbound for that position.
        if (chatRoomMember != null && chatRoomMember.getUser() != null) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.initUser(ModelBridge.convert(chatRoomMember.getUser(), com.edmodo.androidlibrary.datastructure.recipients.User.class));
        }
    }
}
