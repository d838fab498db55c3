package com.edmodo.androidlibrary.views;

import com.edmodo.androidlibrary.util.ModelBridge;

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
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.page.chat.view.EdmojiTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List row for one chat room; clicks pass the bound room to the listener.
 */
public class ChatRoomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public static final int LAYOUT_ID = R.layout.chat_room_list_item;

    private final StackedAvatarsLayoutManager mStackedAvatarsLayoutManager;
    private final TextView mTitleTextView;
    private final TextView mTimestampTextView;
    private final EdmojiTextView mMessageTextView;
    private final ImageView mImageViewLockIcon;
    private final View mUnreadIndicator;

    private final long mCurrentUserId;
    private ChatRoomViewHolderListener mListener;
    private ChatRoom mChatRoom;

    public interface ChatRoomViewHolderListener {
        void onSelectChatRoom(ChatRoom chatRoom);
    }

    public ChatRoomViewHolder(View itemView, long currentUserId, ChatRoomViewHolderListener listener) {
        super(itemView);
        mCurrentUserId = currentUserId;
        mListener = listener;
        mStackedAvatarsLayoutManager = new StackedAvatarsLayoutManager(itemView.findViewById(StackedAvatarsLayoutManager.CONTAINER_VIEW_ID));
        mTitleTextView = itemView.findViewById(R.id.textview_title);
        mTimestampTextView = itemView.findViewById(R.id.textview_timestamp);
        mMessageTextView = itemView.findViewById(R.id.textview_message);
        mImageViewLockIcon = itemView.findViewById(R.id.imageview_read_only_icon);
        mUnreadIndicator = itemView.findViewById(R.id.unread_indicator);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Null until setChatRoom runs, and the listener is not null-checked.
        mListener.onSelectChatRoom(mChatRoom);
    }

    public ChatRoom getChatRoom() {
        return mChatRoom;
    }

    public void setChatRoom(ChatRoom chatRoom) {
        // The room is kept for getChatRoom and for clicks.
        mChatRoom = chatRoom;

        mTitleTextView.setText(mChatRoom.getTitle());

        // With no recent messages the timestamp and preview keep the previous bind's text.
        List<ChatMessage> messages = chatRoom.getRecentMessages();
        if(messages != null && !messages.isEmpty()) {
            // The first entry is treated as the latest message.
            ChatMessage lastMessage = messages.get(0);
            mTimestampTextView.setText(DateUtil.getSimpleDateTimeStamp(lastMessage.getCreatedAt()));
            int chatMessageType = lastMessage.getType();
            Context context = mMessageTextView.getContext();
            // Text messages show their text, other types a placeholder
            switch (chatMessageType) {
                case ChatMessage.TYPE_TEXT:
                    mMessageTextView.setText(lastMessage.getText());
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
                // An unknown type is only logged, so the preview keeps the text from the previous
                // bind.
                default:
                    ExceptionLogUtil.log(new IllegalArgumentException("Unsupported chat message type: " + chatMessageType));
                    break;
            }

        }
        // Runs after the preview switch so that the archived notice replaces any message preview.
        if (mChatRoom.isArchived()){
            mMessageTextView.setText(R.string.conversation_is_archived);
        }
        // Read-only and archived rooms both show the lock.
        mImageViewLockIcon.setVisibility((chatRoom.isReadOnly() || chatRoom.isArchived()) ? View.VISIBLE : View.GONE);
        setChatRoomImage();
        setReadUnreadState();
    }

    private void setChatRoomImage() {
        // Null members and members without a user are dropped, so the avatar list may be empty but
        // never null.
        List<User> members = new ArrayList<>();
        if(mChatRoom.getMembers() != null) {
            for (ChatRoomMember member : mChatRoom.getMembers()) {
                if(member != null && member.getUser() != null) {
                    members.add(ModelBridge.convert(member.getUser(), User.class));
                }
            }
        }

        mStackedAvatarsLayoutManager.setAvatars(members, mCurrentUserId);
    }

    private void setReadUnreadState() {
        Context context = mTitleTextView.getContext();
        // Every style is set in both branches, so a recycled row never keeps unread bold or
        // colors.
        if (mChatRoom.getUnreadMessageCount()>0){
            mTitleTextView.setTypeface(null, Typeface.BOLD);
            mTitleTextView.setTextColor(ContextCompat.getColor(context,R.color.unread_chatroom));
            mMessageTextView.setTypeface(null, Typeface.BOLD);
            mMessageTextView.setTextColor(ContextCompat.getColor(context,R.color.unread_chatroom));
            mTimestampTextView.setTypeface(null, Typeface.BOLD);
            mTimestampTextView.setTextColor(ContextCompat.getColor(context,R.color.unread_chatroom));
            mUnreadIndicator.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setTypeface(null, Typeface.NORMAL);
            mTitleTextView.setTextColor(ContextCompat.getColor(context,R.color.black));
            mMessageTextView.setTypeface(null, Typeface.NORMAL);
            mMessageTextView.setTextColor(ContextCompat.getColor(context,R.color.secondary_text));
            mTimestampTextView.setTypeface(null, Typeface.NORMAL);
            mTimestampTextView.setTextColor(ContextCompat.getColor(context,R.color.secondary_text));
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            mUnreadIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
