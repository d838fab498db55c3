/*
 * Shows a file-attachment message. The attachment's icon, title and type go through a
 * ChatResourceItemViewHolder built on the same row view. The bubble keeps the shared position
 * drawable, restyled as an outlined gray card.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.library.ui.util.UiUtil;

public class ChatMessageFileViewHolder extends ChatMessageBaseViewHolder {

    public static final int LAYOUT_ID_ME = R.layout.chat_bubble_me_file;
    public static final int LAYOUT_ID_THEM = R.layout.chat_bubble_them_file;

    private ChatResourceItemViewHolder mResourceItemViewHolder;

    public ChatMessageFileViewHolder(View rootView,
                                     ChatMessageBaseViewHolderListener listener) {
        super(rootView, listener);
        mResourceItemViewHolder = new ChatResourceItemViewHolder(rootView);
    }

    @Override
    protected void setMessageContent(ChatMessage message, int creatorType) {
        mResourceItemViewHolder.setResourceItem(message.getAttachment());
    }

    /**
     * The base drawable is kept and then restyled. mutate() stops the stroke and fill changes from
     * spreading to other views that share the drawable, and the cast requires that drawable to be
     * a GradientDrawable. The outline uses chat_bubble_them_bg for CREATOR_TYPE_THEM and core_blue
     * for every other creator.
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
        backgroundDrawable.setColor(ContextCompat.getColor(context, R.color.gray3));
    }
}
