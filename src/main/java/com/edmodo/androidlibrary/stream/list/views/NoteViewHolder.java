/*
 * Stream item for a note message: it answers true to all four content checks, so the base holder
 * binds attachments, GIF, image preview and body text; the view type is passed to the base
 * unchanged.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;

public class NoteViewHolder extends BaseMessageViewHolder {

    public static final int LAYOUT_ID = R.layout.lib_stream_layout_note;

    public NoteViewHolder(@NonNull View itemView, @NonNull MessageCallback callback, int viewType) {
        super(itemView, callback, viewType);
    }

    @Override
    protected boolean containsAttachments() {
        return true;
    }

    @Override
    protected boolean containsGif() {
        return true;
    }

    @Override
    protected boolean containsImagePreview() {
        return true;
    }

    @Override
    protected boolean containsBodyText() {
        return true;
    }
}
