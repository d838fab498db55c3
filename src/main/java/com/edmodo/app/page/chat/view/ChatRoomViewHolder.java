package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.core.kotlin.ViewExtensionKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Row for one chat room: title, latest message summary, timestamp, avatars, lock icon and unread
 * styling.
 */
public class ChatRoomViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.chat_room_list_item;

    private final StackedAvatarsLayoutManager mStackedAvatarsLayoutManager;
    private final TextView mTitleTextView;
    private final TextView mTimestampTextView;
    private final EdmojiTextView mMessageTextView;
    private final ImageView mImageViewLockIcon;
    private final View mUnreadIndicator;

    private ChatRoom mChatRoom;
    private ChatRoomViewHolderListener mListener;
    private final long mCurrentUserId;

    public interface ChatRoomViewHolderListener {
        void onSelectChatRoom(final ChatRoom chatRoom);
    }

    public ChatRoomViewHolder(View itemView, long currentUserId, ChatRoomViewHolderListener chatRoomViewHolderListener) {
        super(itemView);

        mCurrentUserId = currentUserId;
        mListener = chatRoomViewHolderListener;

        // Initialize views
        mStackedAvatarsLayoutManager = new StackedAvatarsLayoutManager(
                itemView.findViewById(StackedAvatarsLayoutManager.CONTAINER_VIEW_ID)
        );
        mTitleTextView = itemView.findViewById(R.id.textview_title);
        mTimestampTextView = itemView.findViewById(R.id.textview_timestamp);
        mMessageTextView = itemView.findViewById(R.id.textview_message);
        mImageViewLockIcon = itemView.findViewById(R.id.imageview_read_only_icon);
        mUnreadIndicator = itemView.findViewById(R.id.unread_indicator);

        // Initialize click listeners
        ViewExtensionKt.setOnClickListener(
                itemView,
                1000L,
                v -> {
                    if (mListener != null) mListener.onSelectChatRoom(mChatRoom);
                    return null;
                });
    }

    public ChatRoom getChatRoom() {
        return mChatRoom;
    }

    /**
     * chatRoom must be non-null, because it is dereferenced at once. The timestamp and message
     * views are set only when recent messages exist, so a room without them keeps the text from
     * the previously bound room.
     */
    public void setChatRoom(ChatRoom chatRoom) {
        mChatRoom = chatRoom;

        // Populate the title element
        mTitleTextView.setText(mChatRoom.getTitle());

        // Populate the timestamp and message body elements
        List<ChatMessage> recentMessages = mChatRoom.getRecentMessages();
        if (recentMessages != null && !recentMessages.isEmpty()) {
            // The first entry of the recent message list is taken to be the latest one.
            ChatMessage chatMessage = recentMessages.get(0);
            mTimestampTextView.setText(DateUtil.getSimpleDateTimeStamp(chatMessage.getCreatedAt()));

            final int messageType = chatMessage.getType();
            final Context context = mMessageTextView.getContext();
            // Type codes 0 to 6 map to a summary: 0 shows the message text, and the others show a
            // fixed label. Any other code is logged, and the old text stays in the view.
            switch (messageType) {
                case ChatMessage.TYPE_TEXT:
                    mMessageTextView.setText(chatMessage.getText());
                    break;
                case ChatMessage.TYPE_IMAGE:
                    mMessageTextView.setText(context.getString(R.string.attachment_image));
                    break;
                case ChatMessage.TYPE_FILE:
                    mMessageTextView.setText(context.getString(R.string.attachment_file));
                    break;
                case ChatMessage.TYPE_LINK:
                    mMessageTextView.setText(context.getString(R.string.attachment_link));
                    break;
                case ChatMessage.TYPE_EMBED:
                    mMessageTextView.setText(context.getString(R.string.attachment_embed));
                    break;
                case ChatMessage.TYPE_UNKNOWN:
                    mMessageTextView.setText(context.getString(R.string.unhandled_message_type));
                    break;
                case ChatMessage.TYPE_MESSAGE:
                    mMessageTextView.setText(R.string.attachment_shared_post);
                    break;
                default:
                    final IllegalArgumentException ex = new IllegalArgumentException("Unsupported chat message type: " + messageType);
                    ExceptionLogUtil.log(ex);
            }
        }

        // Adjust chat message summary text if needed
        if (mChatRoom.isArchived()) {
            mMessageTextView.setText(R.string.conversation_is_archived);
        }
        // The lock icon shows for read-only or archived rooms.
        mImageViewLockIcon.setVisibility(mChatRoom.isReadOnly() || mChatRoom.isArchived() ? View.VISIBLE : View.GONE);

        // Populate the chat room image
        setChatRoomImage();

        // Apply UI state based on if there are unread messages
        setReadUnreadState();
    }

    /**
     * Members that are null, or that have no user, are skipped. A null member list gives an empty
     * avatar list, not an error.
     */
    private void setChatRoomImage() {
        List<User> avatarList = new ArrayList<>();

        if (mChatRoom.getMembers() != null) {
            for (ChatRoomMember member : mChatRoom.getMembers()) {
                if (member != null && member.getUser() != null) {
                    avatarList.add(member.getUser());
                }
            }
        }

        mStackedAvatarsLayoutManager.setAvatars(avatarList, mCurrentUserId);
    }

    private void setReadUnreadState() {
        Context context = mTitleTextView.getContext();

        // Every style is set on both branches, so a recycled row never keeps its previous unread
        // look.
        if (mChatRoom.getUnreadMessageCount() > 0) {
            // Display "unread" UI
            mTitleTextView.setTypeface(null, Typeface.BOLD);
            mTitleTextView.setTextColor(ContextCompat.getColor(context,R.color.unread_chatroom));

            mMessageTextView.setTypeface(null, Typeface.BOLD);
            mMessageTextView.setTextColor(ContextCompat.getColor(context,R.color.unread_chatroom));

            mTimestampTextView.setTypeface(null, Typeface.BOLD);
            mTimestampTextView.setTextColor(ContextCompat.getColor(context,R.color.unread_chatroom));

            mUnreadIndicator.setVisibility(View.VISIBLE);

        } else {
            // Display "read" UI
            mTitleTextView.setTypeface(null, Typeface.NORMAL);
            mTitleTextView.setTextColor(ContextCompat.getColor(context,R.color.black));

            mMessageTextView.setTypeface(null, Typeface.NORMAL);
            mMessageTextView.setTextColor(ContextCompat.getColor(context,R.color.secondary_text));

            mTimestampTextView.setTypeface(null, Typeface.NORMAL);
            mTimestampTextView.setTextColor(ContextCompat.getColor(context,R.color.secondary_text));

            // INVISIBLE, not GONE, so the layout does not shift between read and unread rows.
            mUnreadIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
