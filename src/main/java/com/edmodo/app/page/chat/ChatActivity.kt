/*
 * Hosts a ChatFragment for one chat room, reached either with a full ChatRoom parcel or with only
 * a room id, plus an optional message to send. start first creates a room for a list of user ids
 * through CreateChatRoomRequest, then launches this activity with the room it gets back. onCreate
 * copies the extras into fields before super.onCreate, and createMainContentFragment picks the
 * fragment constructor from those fields. While resumed, the activity publishes its room id in
 * staticChatRoomId; on pause it resets that value to ROOM_ID_NONE.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateChatRoomRequest
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil

class ChatActivity : BaseActivity(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    companion object {
        /**
         * Marks that no chat room is in the foreground; onPause writes it back.
         */
        const val ROOM_ID_NONE: Long = -1L

        private const val CHAT_ROOM = "chat_room"
        private const val CHAT_ROOM_ID = "chat_room_id"
        private const val CHAT_MESSAGE_TO_SEND = "chat_message_to_be_sent"

        /**
         * Id of the chat room currently in the foreground, or ROOM_ID_NONE
         */
        var staticChatRoomId = ROOM_ID_NONE
            /**
             * Other code can read the value, but only this activity writes it, in onResume and
             * onPause.
             */
            private set

        fun createIntent(chatRoom: ChatRoom?, messageToBeSent: String? = null): Intent {
            val intentThisActivity = Intent(Edmodo.getInstance(), ChatActivity::class.java)

            // With a null room no room extras are added, so onCreate later reads CHAT_ROOM_ID as
            // 0, the getLong default.
            chatRoom?.run {
                intentThisActivity.putExtra(CHAT_ROOM, this)
                intentThisActivity.putExtra(CHAT_ROOM_ID, this.id)
            }

            intentThisActivity.putExtra(CHAT_MESSAGE_TO_SEND, messageToBeSent)
            return intentThisActivity
        }

        /**
         * Id-only entry. With no ChatRoom parcel present, the activity builds the fragment from
         * the id.
         */
        fun createIntent(roomId: Long): Intent {
            val intentThisActivity = Intent(Edmodo.getInstance(), ChatActivity::class.java)
            intentThisActivity.putExtra(CHAT_ROOM_ID, roomId)
            return intentThisActivity
        }

        fun start(activity: FragmentActivity, userIds: List<Long>?, messageToBeSent: String?) {
            CreateChatRoomRequest(userIds, object : NetworkCallback<ChatRoom?>() {
                // The response may be null; createIntent then opens the chat without room extras.
                override fun onSuccess(response: ChatRoom?) {
                    val intentThisActivity = createIntent(response, messageToBeSent)
                    activity.startActivity(intentThisActivity)
                }

                override fun onError(error: NetworkError) {
                    // On failure no activity is launched; the user only sees a toast.
                    LogUtil.e(error) { "Unable to create chat_room" }
                    ToastUtil.showLong(R.string.could_not_create_chat_room)
                }
            }).addToQueue(activity)
        }
    }

    private var mChatRoom: ChatRoom? = null
    private var mMessageToBeSent: String? = null
    /**
     * Stays 0 when neither saved state nor extras contain CHAT_ROOM_ID, because Bundle.getLong
     * defaults to 0.
     */
    private var mRoomId: Long = 0

    override fun onResume() {
        super.onResume()

        // Set on each resume, so the value follows whichever chat screen is in front, including
        // the value 0 for an id-less launch.
        staticChatRoomId = mRoomId
    }

    override fun onPause() {
        staticChatRoomId = ROOM_ID_NONE

        super.onPause()
    }

    override fun createMainContentFragment(): Fragment {
        // A full ChatRoom is preferred; the id path runs only when no parcel was passed in or
        // restored.
        return mChatRoom?.let {
            ChatFragment.newInstance(it, mMessageToBeSent)
        } ?: ChatFragment.newInstance(mRoomId, mMessageToBeSent)
    }

    /**
     * Forwards the chosen option to the chat fragment; the option is dropped if the main content
     * is not a ChatFragment.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? ChatFragment)?.onAddItemClick(option)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (savedInstanceState ?: intent?.extras)?.run {
            // Saved state takes priority over the launch intent. The fields are set before
            // super.onCreate so they are ready if the base class builds the content fragment
            // during that call.
            mRoomId = getLong(CHAT_ROOM_ID)
            mChatRoom = getParcelable(CHAT_ROOM)
            mMessageToBeSent = getString(CHAT_MESSAGE_TO_SEND)
        }

        super.onCreate(savedInstanceState)

        showBackButton()
    }

    /**
     * The two-argument overload runs just for activities that persist across reboots, so the
     * one-argument overload below also saves these fields.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putLong(CHAT_ROOM_ID, mRoomId)
        outState.putParcelable(CHAT_ROOM, mChatRoom)
        outState.putString(CHAT_MESSAGE_TO_SEND, mMessageToBeSent)

        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same keys and fields as the two-argument overload, so onCreate can restore them on
        // either save path.
        outState.putLong(CHAT_ROOM_ID, mRoomId)
        outState.putParcelable(CHAT_ROOM, mChatRoom)
        outState.putString(CHAT_MESSAGE_TO_SEND, mMessageToBeSent)

        super.onSaveInstanceState(outState)
    }
}
