package com.edmodo.androidlibrary.chat;

import android.os.Bundle;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.ads.AdParams;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetChatRoomsRequest;
import com.edmodo.app.model.datastructure.chat.ChatRoom;

import java.util.List;

/**
 * The chat rooms the user has hidden; swiping a room makes it visible again.
 */
public class HiddenChatRoomsFragment extends BaseChatRoomsFragment {

    public static HiddenChatRoomsFragment newInstance(boolean withInvisibleRoles, AdParams params) {
        HiddenChatRoomsFragment fragment = new HiddenChatRoomsFragment();
        Bundle args = new Bundle();
        args.putParcelable("ad_params", params);
        args.putBoolean("with_invisible_roles", withInvisibleRoles);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected EdmodoRequest<List<ChatRoom>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatRoom>> callback, int page) {
        return hiddenRoomsRequest(page, callback);
    }

    @Override
    protected EdmodoRequest<List<ChatRoom>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatRoom>> callback, int page) {
        return hiddenRoomsRequest(page, callback);
    }

    private EdmodoRequest<List<ChatRoom>> hiddenRoomsRequest(int page,
            NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        return new GetChatRoomsRequest(page, "hidden", callback)
                .setWithInvisibleRoles(getArguments() != null && getArguments().getBoolean("with_invisible_roles"))
                .setIncludeMembers(true);
    }

    @Override
    protected ChatRoomsAdapter getAdapter() {
        return new ChatRoomsAdapter(this);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_messages_here_yet);
    }

    @Override
    protected String getNoDataDescription() {
        // User type 2 (students) gets the student tip; every other type gets the general tip.
        return Session.getCurrentUserType() == User.TYPE_STUDENT
                ? getString(R.string.no_messages_here_student_tip)
                : getString(R.string.no_messages_here_tip);
    }
}
