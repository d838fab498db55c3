/*
 * Shows an image-attachment message. The bubble view itself is a RoundedImageView that displays
 * the attachment thumbnail, so it has no bubble background and gets a single rounded scrim shape.
 */
package com.edmodo.app.page.chat.view;

import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.library.ui.util.ImageUtil;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class ChatMessageImageViewHolder extends ChatMessageBaseViewHolder {

    public static final int LAYOUT_ID_ME = R.layout.chat_bubble_me_image;
    public static final int LAYOUT_ID_THEM = R.layout.chat_bubble_them_image;

    /**
     * The cast requires these layouts to use a RoundedImageView as the chat bubble. Its corners
     * take the shared bubble corner radius.
     */
    public ChatMessageImageViewHolder(View rootView,
                                      ChatMessageBaseViewHolderListener listener) {
        super(rootView, listener);

        int cornerRadius =
                rootView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_bubble_corner_radius);

        ((RoundedImageView) mChatBubbleView).setRadius(cornerRadius);
    }

    /**
     * Without an attachment it returns before loading anything. Otherwise the thumbnail loads
     * fit-centred, with image_loading_chat as the placeholder.
     */
    @Override
    protected void setMessageContent(ChatMessage message, int creatorType) {
        if (message.getAttachment() == null) {
            return;
        }

        String url = message.getAttachment().getThumbUrl();
        ImageUtil.loadImage(mChatBubbleView.getContext(), url, R.drawable.image_loading_chat,
                ImageView.ScaleType.FIT_CENTER, (RoundedImageView) mChatBubbleView);
    }

    /**
     * Clearing the resource keeps the shared position drawables from being drawn behind the image.
     */
    @Override
    protected void setChatBubbleBackground(int bubbleType, int creatorType) {
        // Don't set a background resource. Just set to 0.
        mChatBubbleView.setBackgroundResource(0);
    }

    /**
     * The scrim always uses the solo shape, whatever the bubble's place in a run, because an image
     * bubble keeps the same outline everywhere.
     */
    @Override
    protected int getScrimDrawableForBubbleType(int bubbleType) {
        return R.drawable.chat_bubble_scrim_solo;
    }
}
