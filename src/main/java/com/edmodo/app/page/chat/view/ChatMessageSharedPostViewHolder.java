/*
 * Shows a chat message that carries a shared stream post as a card with the post author's avatar,
 * sender line, sender title and body text. Sender text comes from MessageHeaderViewHolder's static
 * helpers. The bubble keeps the shared position drawable with a colored outline and a white fill.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.library.ui.util.UiUtil;

public class ChatMessageSharedPostViewHolder extends ChatMessageBaseViewHolder {

    public static final int LAYOUT_ID_ME = R.layout.chat_bubble_me_shared_post;
    public static final int LAYOUT_ID_THEM = R.layout.chat_bubble_them_shared_post;

    /**
     * These views are looked up inside the bubble, not the whole row, and this avatar is the post
     * author's, separate from the chat avatar the base class holds.
     */
    private final ImageView mAvatarImageView;
    private final TextView mSenderTextView;
    private final TextView mSenderTitleTextView;
    private final TextView mContentTextView;

    public ChatMessageSharedPostViewHolder(View rootView,
                                           ChatMessageBaseViewHolderListener listener) {
        super(rootView, listener);

        mAvatarImageView = mChatBubbleView.findViewById(R.id.image_view_avatar);
        mSenderTextView = mChatBubbleView.findViewById(R.id.textview_sender_recipient);
        mSenderTitleTextView = mChatBubbleView.findViewById(R.id.text_view_sender_title);
        mContentTextView = mChatBubbleView.findViewById(R.id.textview_content);
    }

    /**
     * Only a Message attachment is drawn. Any other attachment type, or null, leaves the card as
     * it was.
     */
    @Override
    protected void setMessageContent(ChatMessage message, int creatorType) {
        Object attachment = message.getAttachment();
        if (attachment instanceof Message) {
            setMessage((Message) attachment);
        }
    }

    /**
     * The avatar loads only when the post has a creator. The body text is set only when it is not
     * null or empty.
     */
    private void setMessage(Message message) {
        if (message == null) {
            return;
        }

        if (message.getCreator() != null) {
            User creator = message.getCreator();
            ImageUtil.loadUserAvatarImage(itemView.getContext(), creator.getSmallAvatar(), mAvatarImageView, true);
        }

        MessageHeaderViewHolder.setSenderText(message, null, mSenderTextView, false);
        MessageHeaderViewHolder.setSenderTitleText(message, null, mSenderTitleTextView);

        if (!Check.isNullOrEmpty(message.getContentText())) {
            mContentTextView.setText(message.getContentText());
        }
    }

    /**
     * This works like the file bubble, with a white fill instead of gray. mutate() keeps the
     * changes to this view's drawable, and the outline is chat_bubble_them_bg for THEM and
     * core_blue otherwise.
     */
    @Override
    protected void setChatBubbleBackground(int bubbleType, int creatorType) {
        super.setChatBubbleBackground(bubbleType, creatorType);

        Context context = mChatBubbleView.getContext();

        int strokeColorResId = creatorType == CREATOR_TYPE_THEM
                ? R.color.chat_bubble_them_bg
                : R.color.core_blue;

        GradientDrawable backgroundDrawable =
                (GradientDrawable) mChatBubbleView.getBackground().mutate();
        backgroundDrawable.setStroke(UiUtil.getDimenInPixels(context, R.dimen.chat_bubble_file_stroke),
                ContextCompat.getColor(context, strokeColorResId));
        backgroundDrawable.setColor(ContextCompat.getColor(context, R.color.white));
    }
}
