/*
 * Shows a note post with all four optional sections of BaseMessageViewHolder turned on: body text,
 * attachments, image preview and GIF.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.detail.MessageCallback;

public class NoteViewHolder extends BaseMessageViewHolder {

    public static final int LAYOUT_ID = R.layout.lib_stream_layout_note;

    public NoteViewHolder(View itemView, MessageCallback callback, int position) {
        super(itemView, callback, position);
    }

    @Override
    protected boolean containsBodyText() {
        return true;
    }

    @Override
    protected boolean containsAttachments() {
        return true;
    }

    @Override
    protected boolean containsImagePreview() {
        return true;
    }

    @Override
    protected boolean containsGif() {
        return true;
    }
}
