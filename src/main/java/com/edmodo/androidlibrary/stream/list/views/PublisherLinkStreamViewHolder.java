/*
 * Binds a stream item that carries a publisher link: the base message holder draws the shared
 * parts of the card, and a nested PublisherLinkViewHolder fills the link area from the message's
 * publisher link. The content flags tell the base class to show body text but no image preview or
 * attachments.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.PublisherLinkViewHolder;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;

/**
 * PublisherLinkStreamViewHolder is a view holder of stream item for PublisherLink
 */
public class PublisherLinkStreamViewHolder extends BaseMessageViewHolder {

    public static final int LAYOUT_ID = R.layout.lib_stream_layout_publisher_link;

    private PublisherLinkViewHolder mPublisherLinkViewHolder;

    public PublisherLinkStreamViewHolder(View itemView, MessageCallback callback, int messageType) {
        super(itemView, callback, messageType);
        // The link helper is built on this same item view and callback, so link clicks go to the
        // same MessageCallback as the rest of the card.
        mPublisherLinkViewHolder = new PublisherLinkViewHolder(itemView,callback);
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);
        // Runs after the base binding so the common message fields are set first, then the link
        // section is refreshed for this message.
        mPublisherLinkViewHolder.setLink(message.getPublisherLink());
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected boolean containsBodyText() {
        return true;
    }
}
