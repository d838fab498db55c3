/*
 * A chat screen for a conversation that may not exist on the server yet. While mRoomId is not
 * positive, it loads no room info and no messages. The first send asks the host activity for
 * recipient ids, creates the room, and then sends the message into it. A successful send opens
 * ChatActivity for that room and finishes this screen. It never connects to the socket, and the
 * send box is hidden when the "can_send_message" argument is false.
 */
package com.edmodo.app.page.chat.fragment

import com.edmodo.app.base.finish
import android.content.Context
import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateChatMessageRequest
import com.edmodo.app.model.network.post.CreateChatRoomRequest
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.chat.ChatFragment
import com.edmodo.app.page.chat.view.ChatMessageBaseViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Provides functionality to send the initial chat message
 */
class ChatPreviewFragment : ChatFragment() {

    /**
     * The host activity, set in onAttach. If the host does not implement the interface this stays
     * null, and creating a room quietly does nothing.
     */
    private var mListener: ChatPreviewFragmentListener? = null
    private var canSendMessage = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A wrong host is logged rather than thrown, so the screen still opens but cannot create
        // rooms.
        if (context is ChatPreviewFragmentListener) {
            mListener = context
        } else {
            ExceptionLogUtil.log(IllegalStateException("$context must implement ChatPreviewFragmentListener."))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Arguments without the key give false. With no arguments at all, the default true is
            // kept.
            canSendMessage = it.getBoolean(KEY_CAN_SEND_MESSAGE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(false)

        if (canSendMessage) {
            toggleSendMessageViewVisibility(View.VISIBLE)
        } else {
            toggleSendMessageViewVisibility(View.GONE)
        }
    }

    fun setChatRoom(chatRoom: ChatRoom?) {
        // A null room sets mRoomId to -1. Loading is then skipped, and the next send creates a new
        // room.
        mChatRoom = chatRoom
        mRoomId = mChatRoom?.id ?: -1
        // Reset the member id for the new room.
        mChatRoomMemberId = -1
        // Clearing first stops messages from the previous room from staying on screen.
        mChatAdapter.clear()
        loadMessages()
    }

    override fun requestRoomInfo() {
        // Only load the room if there is an existing room
        if (mRoomId > 0) {
            // For a room not yet created this skips the parent request, which would need a real
            // id.
            super.requestRoomInfo()
        }
    }

    override fun requestInitialMessages() {
        // Only load messages if there is an existing room
        if (mRoomId > 0) {
            super.requestInitialMessages()
        }
    }

    override fun shouldConnectToSocket(): Boolean {
        // A preview has no live updates; messages are only sent through requests.
        return false
    }

    override fun prepMessageForSending(unsentMessage: ChatMessage?, isRetry: Boolean) {
        // Create the room first if it doesn't exist yet
        if (mRoomId > 0) {
            super.prepMessageForSending(unsentMessage, isRetry)
        } else {
            createRoomAndSendMessage(unsentMessage)
        }

    }

    /**
     * Replaces the parent's send. Success leaves this screen for the full chat rather than adding
     * the message here.
     */
    override fun sendMessage(unsentMessage: ChatMessage?) {
        // Handle creating the message
        CreateChatMessageRequest(unsentMessage, object : NetworkCallback<ChatMessage?>() {
            override fun onSuccess(response: ChatMessage?) {
                // Checked because the response can arrive after the fragment is detached, when
                // context would be null.
                if (isAdded) {
                    ActivityUtil.startActivity(context, ChatActivity.createIntent(mChatRoom))
                    this@ChatPreviewFragment.finish()
                }
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Unable to create message" }
                mChatAdapter.setMessageState(unsentMessage, ChatMessageBaseViewHolder.STATE_FAILED)
            }
        }).addToQueue(this)

        // Runs as soon as the request is queued, without waiting for its result.
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    private fun createRoomAndSendMessage(unsentMessage: ChatMessage?) {
        // With no listener, or null recipient ids, nothing is created or sent.
        val recipients = mListener?.getRecipientIds() ?: return

        // Handle creating the chatroom
        CreateChatRoomRequest(recipients, object : NetworkCallback<ChatRoom?>() {
            override fun onSuccess(response: ChatRoom?) {
                // If the response has id 42, mRoomId and the message's chatRoomId become 42 before
                // sending. Later sends then take the existing-room path in prepMessageForSending.
                mChatRoom = response
                mRoomId = mChatRoom?.id ?: -1
                unsentMessage?.chatRoomId = mRoomId
                sendMessage(unsentMessage)
            }

            override fun onError(error: NetworkError) {
                // On failure only a log entry and a long toast appear; sendMessage is not called.
                LogUtil.e(error) { "Unable to create chat_room" }
                ToastUtil.showLong(R.string.could_not_create_chat_room)
            }
        }).addToQueue(this)
    }

    override fun onMessageClicked(chatMessage: ChatMessage?) {
        // Tapping a message does nothing
    }

    /**
     * Implemented by the host activity to supply the people for a new room.
     */
    interface ChatPreviewFragmentListener {
        fun getRecipientIds(): List<Long>?
    }

    companion object {

        @JvmField
        val TAG: String = ChatPreviewFragment::class.java.simpleName
        private const val KEY_CAN_SEND_MESSAGE = "can_send_message"

        @JvmStatic
        fun newInstance(chatRoom: ChatRoom?, canSendMessage: Boolean): ChatPreviewFragment {
            // "can_send_message" is read back in onCreate to decide whether the send box is shown.
            return ChatPreviewFragment().applyArguments {
                putParcelable("chat_room", chatRoom)
                putBoolean(KEY_CAN_SEND_MESSAGE, canSendMessage)
            }
        }
    }
}
