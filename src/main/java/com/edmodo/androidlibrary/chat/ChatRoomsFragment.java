/*
 * Main list of visible chat rooms, built on BaseChatRoomsFragment. The first load runs two
 * requests as one bundle. One asks for a single hidden room only to read the total count from its
 * headers into the adapter's footer. The other is the base class's visible-room request, whose
 * rooms and headers are collected and passed on to the caller's callback. Parents get an adapter
 * with the hidden-conversations footer, which opens the hidden-rooms screen, and their empty view
 * depends on both counts. While resumed, a local broadcast receiver reloads the list on a
 * new-message push notification, and students with a US locale get a compose button.
 */
package com.edmodo.androidlibrary.chat;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.page.chat.ComposeChatRoomActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.ads.AdParams;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetChatRoomsRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.androidlibrary.views.HiddenConversationsViewHolder;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoomsFragment extends BaseChatRoomsFragment
        implements HiddenConversationsViewHolder.HiddenConversationsViewHolderListener{

    private FloatingActionButton mFab;
    private BroadcastReceiver mNewMessageReceiver;

    public static ChatRoomsFragment newInstance(boolean withInvisibleRoles, AdParams params) {
        ChatRoomsFragment fragment = new ChatRoomsFragment();
        Bundle args = new Bundle();
        // Both keys are read back in goToHiddenConversations to open the hidden-rooms screen with
        // the same settings.
        args.putParcelable("ad_params", params);
        args.putBoolean("with_invisible_roles", withInvisibleRoles);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, but registered only between onResume and onPause, so reloads
        // happen only while the fragment is in the foreground.
        mNewMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without the extra, or with it set to false, are ignored.
                boolean newMessageReceived = intent.getBooleanExtra("event_new_message_received", false);
                if (newMessageReceived) {
                    refreshData();
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFab = (FloatingActionButton) view.findViewById(R.id.message_fab);
        // User type 2 is a student
        if (Session.getCurrentUserType() == User.TYPE_STUDENT && UserPermissionUtil.hasUSLocale()) {
            // For all other users the button's visibility is left as the layout sets it.
            mFab.setVisibility(View.VISIBLE);
            mFab.setOnClickListener((currentView) ->
                    ActivityUtil.startActivity(this, new Intent(getContext(), ComposeChatRoomActivity.class)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // Only local broadcasts with this exact action reach the receiver.
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(mNewMessageReceiver, new IntentFilter("action_receive_push_notification"));
        }
    }

    @Override
    public void onPause() {
        if (getContext() != null) {
            // Unregistered before super.onPause, mirroring the registration in onResume.
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(mNewMessageReceiver);
        }
        super.onPause();
    }

    @Override
    public void goToHiddenConversations() {
        Context context = getContext();
        Bundle arguments = getArguments();
        // Does nothing if the fragment is detached or has no arguments.
        if (context != null && arguments != null) {
            ActivityUtil.startActivity(context, HiddenChatRoomsActivity.createIntent(context,
                    arguments.getBoolean("with_invisible_roles", false),
                    (AdParams) arguments.getParcelable("ad_params")));
        }
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // Parents (user type 3) only see the no messages view when they have neither
        // visible nor hidden conversations. Everyone else gets the view as usual.
        return Session.getCurrentUserType() != User.TYPE_PARENT ||
                (mTotalCount <= 0 && (mAdapter == null || mAdapter.getHiddenConversationCount() <= 0));
    }

    @Override
    protected void downloadInitialData() {
        super.downloadInitialData();
        // An ad load is started with every initial download, including reloads.
        loadAd();
    }

    @Override
    protected EdmodoRequest<List<ChatRoom>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatRoom>> callback, int size) {

        // Filled by the visible-room success callback and read by the flow's final success step,
        // which hands them to the caller.
        final Map<String, String> chatRoomsHeaders = new ConcurrentHashMap<>();
        final List<ChatRoom> chatRooms = new ArrayList<>();

        return RequestFlow.create()
            .startBundle()
                .request(new GetChatRoomsRequest(1, "hidden", null))
                    .onSuccess((hiddenChatRooms, headers) ->
                        mAdapter.setHiddenConversationCount(NetworkUtil.getTotalCountFromHeaders(headers)))
            .request(super.getInitialNetworkRequest(null, size))
                .onSuccess((visibleChatRooms, headers) -> {
                    chatRoomsHeaders.putAll(headers);
                    if (visibleChatRooms != null) {
                        chatRooms.addAll(visibleChatRooms);
                    }
                })
            .endBundle()
            .map(value -> chatRooms)
            .onSuccess(value -> callback.onSuccess(chatRooms, chatRoomsHeaders))
                .onError(callback::onError)
                    .onCancel(callback::onCancel)
                        .toEdmodoRequest();
    }

    @Override
    protected ChatRoomsAdapter getAdapter() {
        // Only parents get the second listener, and with it the hidden-conversations footer.
        return Session.getCurrentUserType() == User.TYPE_PARENT ?
                new ChatRoomsAdapter(this, this) : new ChatRoomsAdapter(this);
    }

    @Override
    public void toggleConversationVisibility(int position) {
        super.toggleConversationVisibility(position);

        // After the base class toggles the room, the footer count goes up by one if the position
        // still holds a room; the next initial load overwrites it with the server's total.
        ChatRoom chatRoom = mAdapter.getItem(position);
        if (chatRoom != null) {
            mAdapter.incrementHiddenConversationCount();
        }
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_messages_here_yet);
    }

    @Override
    protected String getNoDataDescription() {
        String noDataDescription;
        // The empty-state tip depends on the user type: one for students, one for parents, and a
        // general one for everyone else.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            noDataDescription = getString(R.string.no_messages_here_student_tip);
        } else if (Session.getCurrentUserType() == User.TYPE_PARENT){
            noDataDescription = getString(R.string.no_messages_here_parents_tip);
        } else {
            noDataDescription = getString(R.string.no_messages_here_tip);
        }
        return noDataDescription;
    }

    @Override
    protected CharSequence getNoDataCTATitle() {
        return getString(R.string.no_messages_here_cta);
    }

    @Override
    protected void onNoDataCtaButtonClick(View view) {
        // Opens the same compose screen as the student button and the menu action.
        ActivityUtil.startActivity(this, new Intent(getContext(), ComposeChatRoomActivity.class));
    }
}
