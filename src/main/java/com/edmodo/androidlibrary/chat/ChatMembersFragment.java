/*
 * Members section of the conversation info screen. The room comes from saved state if present,
 * otherwise from the arguments. Its locally known member list is shown first, with its size as the
 * total count, and refreshData then fetches members from the server. Initial and further pages use
 * the same request, built from the paging offset and the room id. Tapping a user opens their
 * profile, except in the case the guard below excludes.
 */
package com.edmodo.androidlibrary.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetChatRoomMembersRequest;
import com.edmodo.androidlibrary.views.UserViewHolder;

import java.util.List;

/**
 * Lists the members in the conversation.
 */
public class ChatMembersFragment extends ChatInfoPanelListFragment<ChatRoomMember, ChatMembersAdapter> implements
        UserViewHolder.UserViewHolderListener {

    /**
     * Must be non-null by onViewCreated; it is set in onCreate from saved state or arguments.
     */
    private ChatRoom mChatRoom;

    /**
     * Stored under "chat_room", the same key onCreate and onSaveInstanceState use.
     */
    public static ChatMembersFragment createInstance(ChatRoom chatRoom) {
        Bundle args = new Bundle();
        ChatMembersFragment fragment = new ChatMembersFragment();
        args.putParcelable("chat_room", chatRoom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mChatRoom = savedInstanceState.getParcelable("chat_room");
        } else if (getArguments() != null) {
            mChatRoom = getArguments().getParcelable("chat_room");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<ChatRoomMember> localMembers = mChatRoom.getMembers();

        if (localMembers != null) {
            // Setting mTotalCount before modifyInitialData makes the header badge show the local
            // count until the server response replaces it.
            mTotalCount = localMembers.size();
            modifyInitialData(localMembers, null);
        }
        refreshData();
    }

    @Override
    protected EdmodoRequest<List<ChatRoomMember>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatRoomMember>> callback, int offset) {
        return createRequest(offset, callback);
    }

    @Override
    protected EdmodoRequest<List<ChatRoomMember>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatRoomMember>> callback, int offset) {
        return createRequest(offset, callback);
    }

    @Override
    protected void onMoreDataDownloaded(List<ChatRoomMember> adapterData) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the room here lets onCreate prefer it over the arguments after recreation.
        outState.putParcelable("chat_room", mChatRoom);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected ChatMembersAdapter getAdapter() {
        return new ChatMembersAdapter(this);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_members);
    }

    @Override
    protected String getSectionTitle() {
        return getString(R.string.people);
    }

    @Override
    protected boolean showSectionByDefault() {
        // The section starts collapsed when it is empty or has four or more members.
        return !mData.isEmpty() && mData.size() < 4;
    }

    @Override
    public void onUserClick(User user) {
        Context context = getContext();

        // No profile is opened for this pairing of user types.
        if (Session.getCurrentUserType() == User.TYPE_PARENT && user.getUserType() == User.TYPE_STUDENT) {
            return;
        }
        BaseEdmodoContext.getInstance().startUserProfile(context, user.getId());
    }

    /**
     * Passes the offset supplied by the paging base, the fixed value 20, and the room id; the
     * initial and later pages differ only in offset.
     */
    private GetChatRoomMembersRequest createRequest(int offset,
            NetworkCallbackWithHeaders<List<ChatRoomMember>> callback) {
        return new GetChatRoomMembersRequest(offset, 20, mChatRoom.getId(), callback);
    }
}
