/*
 * Shows a stream post that carries a publisher link, with body text on and attachments and image
 * preview off. A nested PublisherLinkViewHolder built on the same item view renders the link, and
 * setItem fills it after the base message binding.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.PublisherLinkViewHolder;
import com.edmodo.app.page.stream.detail.MessageCallback;

public class PublisherLinkStreamViewHolder extends BaseMessageViewHolder {

    public static final int LAYOUT_ID = R.layout.lib_stream_layout_publisher_link;

    private PublisherLinkViewHolder mPublisherLinkViewHolder;

    public PublisherLinkStreamViewHolder(View itemView, MessageCallback callback, int position) {
        super(itemView, callback, position);
        // The nested holder shares this item view and callback, so both bind into the same row.
        mPublisherLinkViewHolder = new PublisherLinkViewHolder(itemView, callback);
    }

    @Override
    protected boolean containsBodyText() {
        return true;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);
        // Runs after the base binding so the link is set on an already bound row.
        mPublisherLinkViewHolder.setLink(message.getPublisherLink());
    }
}
