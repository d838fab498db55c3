/*
 * A ChatFragment that can open before any chat room exists. While mRoomId is not positive, room
 * info and initial message loading are skipped, and the socket connection is turned off entirely.
 * Sending with no room first creates one through CreateChatRoomRequest, using recipient ids from
 * the host activity. It then stamps the new room id onto the message and posts it with
 * CreateChatMessageRequest. Any message this fragment sends successfully opens ChatActivity for
 * the room and closes this screen. The send box is hidden only when the arguments set
 * "can_send_message" to false.
 */
package com.edmodo.androidlibrary.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateChatMessageRequest;
import com.edmodo.androidlibrary.network.post.CreateChatRoomRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;

import java.util.List;

/**
 * A ChatFragment version that does not need a current chat room. If there is none when the user
 * sends their message, a chat room is created.
 */
public class ChatPreviewFragment extends ChatFragment {

    public static final String TAG = ChatPreviewFragment.class.getSimpleName();

    private static final String KEY_CAN_SEND_MESSAGE = "can_send_message";

    /**
     * The host activity must implement this; the ids are read only when a message is sent without
     * a room.
     */
    public interface ChatPreviewFragmentListener {

        /**
         * Returns the recipient ids for the chat room to create.
         */
        @NonNull
        List<Long> getRecipientIds();
    }

    private ChatPreviewFragmentListener mListener;

    /**
     * A null room is allowed and means the fragment starts in the no-room state.
     */
    public static ChatPreviewFragment newInstance(@Nullable ChatRoom initialChatRoom, boolean canSendMessage) {
        Bundle args = new Bundle();
        args.putParcelable("chat_room", initialChatRoom);
        args.putBoolean(KEY_CAN_SEND_MESSAGE, canSendMessage);

        ChatPreviewFragment fragment = new ChatPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ChatPreviewFragmentListener) {
            mListener = (ChatPreviewFragmentListener) context;
        } else {
            // A host that does not implement the interface is only logged, leaving mListener null.
            ExceptionLogUtil.log(new IllegalStateException(context.getClass().getSimpleName() +
                    " must implement " + ChatPreviewFragmentListener.class.getSimpleName() + "."));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(false);

        // Missing arguments hide the send box, while a missing flag in existing arguments defaults
        // to showing it.
        if (getArguments() != null && getArguments().getBoolean(KEY_CAN_SEND_MESSAGE, true)) {
            toggleSendMessageViewVisibility(View.VISIBLE);
        } else {
            toggleSendMessageViewVisibility(View.GONE);
        }
    }

    /**
     * Replaces the chat room and reloads its messages.
     */
    public void setChatRoom(@Nullable ChatRoom chatRoom) {
        mChatRoom = chatRoom;
        mRoomId = mChatRoom == null ? -1 : mChatRoom.getId();
        mChatRoomMemberId = -1;

        mChatAdapter.clear();
        loadMessages();
    }

    @Override
    protected void requestRoomInfo() {
        // The parent request would need a real room, so nothing is requested until mRoomId is
        // positive.
        if (mRoomId > 0) {
            super.requestRoomInfo();
        }
    }

    @Override
    protected void requestInitialMessages() {
        if (mRoomId > 0) {
            super.requestInitialMessages();
        }
    }

    @Override
    protected boolean shouldConnectToSocket() {
        return false;
    }

    @Override
    public void onMessageClicked(ChatMessage message) {
        // no op
    }

    @Override
    protected void prepMessageForSending(final ChatMessage unsentMessage, boolean shouldAddLocalMessage) {
        // With no room yet, the parent is bypassed, so no local message is added whatever
        // shouldAddLocalMessage says; the message is sent once the room exists.
        if (mRoomId > 0) {
            super.prepMessageForSending(unsentMessage, shouldAddLocalMessage);
        } else {
            createRoomAndSendMessage(unsentMessage);
        }
    }

    /**
     * Every send from this fragment, with or without a new room, goes through this method. On
     * success it leaves the preview for the full chat screen.
     */
    @Override
    protected void sendMessage(final ChatMessage unsentMessage) {
        CreateChatMessageRequest request = new CreateChatMessageRequest(unsentMessage,
                new NetworkCallback<ChatMessage>() {

                    @Override
                    public void onSuccess(ChatMessage result) {
                        // isAdded() guards against a response arriving after the fragment is
                        // detached, when getContext() and finishing the host would fail.
                        if (isAdded()) {
                            Context context = getContext();
                            ActivityUtil.startActivity(context, ChatActivity.createIntent(context, mChatRoom));
                            FragmentExtension.finish(ChatPreviewFragment.this);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Unable to create message");
                        // The failed message is marked with state 302 in the adapter; the room
                        // stays as created.
                        mChatAdapter.setMessageState(unsentMessage, 302);
                    }
                });
        request.addToQueue(this);

        // The keyboard is hidden as soon as the request is queued, without waiting for the
        // response.
        DeviceUtil.hideVirtualKeyboard(getActivity());
    }

    private void createRoomAndSendMessage(final ChatMessage unsentMessage) {
        CreateChatRoomRequest request = new CreateChatRoomRequest(
                mListener.getRecipientIds(), new NetworkCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom result) {
                // mChatRoom must be set before sendMessage, because its success handler opens
                // ChatActivity with this room. The id is copied onto the message because it was
                // composed with no room.
                mChatRoom = result;
                mRoomId = mChatRoom.getId();
                unsentMessage.setChatRoomId(mRoomId);
                sendMessage(unsentMessage);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Unable to create chat_room");
                ToastUtil.showLong(R.string.could_not_create_chat_room);
            }
        });
        request.addToQueue(this);
    }
}
