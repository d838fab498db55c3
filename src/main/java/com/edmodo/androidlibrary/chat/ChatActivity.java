/*
 * Hosts a ChatFragment for one chat room. The room is given by id, optionally with the full room
 * object and a message to send. Values come from the intent on a fresh start and from the saved
 * state after recreation, and both onSaveInstanceState overloads write the same keys. start first
 * creates the room on the server and opens the activity only on success. A static field records
 * the room shown by whichever instance is resumed.
 */
package com.edmodo.androidlibrary.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateChatRoomRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.library.core.LogUtil;

import java.util.List;

public class ChatActivity extends BaseActivity
        implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {
    /**
     * Sentinel id meaning no room; also the fallback when an extra or saved key is absent.
     */
    public static final long ROOM_ID_NONE = -1;

    /**
     * Shared by all instances. onResume sets it to this activity's room and onPause resets it to
     * ROOM_ID_NONE, so it names a room only while a chat screen is resumed.
     */
    private static long sChatRoomId = ROOM_ID_NONE;

    public static long getStaticChatRoomId() {
        return sChatRoomId;
    }

    protected static void setStaticChatRoomId(long chatRoomId) {
        sChatRoomId = chatRoomId;
    }

    private long mRoomId;
    private ChatRoom mChatRoom;
    private String mMessageToBeSent;

    public static Intent createIntent(Context context, ChatRoom chatRoom) {
        // Both ChatRoom overloads build on createIntent(context, long), so the chat_room_id extra
        // is always present next to the room object.
        Intent intent = createIntent(context, chatRoom.getId());
        intent.putExtra("chat_room", chatRoom);
        return intent;
    }

    /**
     * Creates an intent that starts ChatActivity.
     *
     * @param context The context
     * @param chatRoom The chat room the intent will point to
     * @param messageToBeSent Optional message to be sent to the chat room
     * @return The created intent
     */
    public static Intent createIntent(Context context, ChatRoom chatRoom, String messageToBeSent) {
        Intent intent = createIntent(context, chatRoom.getId());
        intent.putExtra("chat_room", chatRoom);
        // A null message is stored as is and later passed straight to ChatFragment.newInstance.
        intent.putExtra("chat_message_to_be_sent", messageToBeSent);
        return intent;
    }

    /**
     * Creates a chat room with the given recipients and starts ChatActivity for it.
     *
     * @param activity Activity that will be starting from
     * @param recipientIds recipientIds when creating and retrieving chat rooms
     * @param messageToBeSent Optional message to be sent to the chat room
     */
    public static void start(final FragmentActivity activity,
                             List<Long> recipientIds, final String messageToBeSent) {
        // The activity opens only after the server returns the created room, so the intent carries
        // that room and its id. The request is queued against the calling activity.
        new CreateChatRoomRequest(recipientIds, new NetworkCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom chatRoom) {
                Intent intent = ChatActivity.createIntent(
                        activity, chatRoom, messageToBeSent);
                activity.startActivity(intent);
            }

            @Override
            public void onError(NetworkError networkError) {
                LogUtil.e(networkError, () -> "Unable to create chat_room");
                // On failure no screen is opened; the error is logged and the user sees a long
                // toast.
                ToastUtil.showLong(R.string.could_not_create_chat_room);
            }
        }).addToQueue(activity);
    }

    public static Intent createIntent(Context context, long roomId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_room_id", roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All three fields are filled before super.onCreate, so they are already set while the
        // base class's onCreate runs.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mRoomId = intent.getLongExtra("chat_room_id", ROOM_ID_NONE);
            mChatRoom = intent.getParcelableExtra("chat_room");
            mMessageToBeSent = intent.getStringExtra("chat_message_to_be_sent");
        } else {
            // After recreation the saved values win over the intent; the keys match those written
            // in onSaveInstanceState.
            mRoomId = savedInstanceState.getLong("chat_room_id", ROOM_ID_NONE);
            mChatRoom = savedInstanceState.getParcelable("chat_room");
            mMessageToBeSent = savedInstanceState.getString("chat_message_to_be_sent");
        }
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStaticChatRoomId(mRoomId);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the shared id stops naming this room as soon as it
        // leaves the foreground.
        setStaticChatRoomId(ROOM_ID_NONE);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Writes the same keys as the single-argument overload, so restoring works whichever
        // overload the system calls.
        outState.putLong("chat_room_id", mRoomId);
        outState.putParcelable("chat_room", mChatRoom);
        outState.putString("chat_message_to_be_sent", mMessageToBeSent);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("chat_room_id", mRoomId);
        outState.putParcelable("chat_room", mChatRoom);
        outState.putString("chat_message_to_be_sent", mMessageToBeSent);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Prefers the full room object. When the intent held only an id, as from
        // createIntent(context, roomId), the fragment gets the id alone.
        return mChatRoom == null ?
                ChatFragment.newInstance(mRoomId, mMessageToBeSent) :
                ChatFragment.newInstance(mChatRoom, mMessageToBeSent);
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        // Ignores the option if no content fragment exists yet; otherwise it is forwarded to the
        // ChatFragment.
        if (getMainContentFragment() == null) {
            return;
        }
        ((ChatFragment) getMainContentFragment()).onAddItemClick(option);
    }
}
