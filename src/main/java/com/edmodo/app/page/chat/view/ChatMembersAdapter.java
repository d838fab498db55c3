/*
 * Lists chat room members, with every row built as the same UserViewHolder layout, so viewType is
 * ignored. Each holder gets the listener passed at construction, and binding hands the member's
 * user to that holder.
 */
package com.edmodo.app.page.chat.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class ChatMembersAdapter extends BaseRecyclerAdapter<ChatRoomMember> {

    private UserViewHolder.UserViewHolderListener mListener;

    public ChatMembersAdapter(UserViewHolder.UserViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent), mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatRoomMember member = getItem(position);
        // Members with no user are skipped, so a recycled holder keeps whatever it last showed.
        if (member == null || member.getUser() == null) {
            return;
        }
        UserViewHolder viewHolder = (UserViewHolder) holder;
        viewHolder.initUser(member.getUser());
    }
}
