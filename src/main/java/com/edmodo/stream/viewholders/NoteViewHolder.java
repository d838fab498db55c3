/*
 * Binds a note message to its row: after super.setItem runs, the note text is rendered from HTML
 * and bolded only when the message content type is ALERT. In stream mode the text is also limited
 * to a line count read from resources.
 */
package com.edmodo.stream.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Note;
import com.edmodo.app.util.StringUtil;
import com.seltadex.edmodo.R;

public class NoteViewHolder extends MessageViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_note;

    //===================================== Fields ====================================================
    private TextView mNoteTextView;

    //========================= Constructor ===========================================================
    public NoteViewHolder(View view, MessageViewHolderListener callback, boolean isStreamItem) {
        super(view, callback, isStreamItem);

        mNoteTextView = (TextView) view.findViewById(R.id.textview_note);
        mPostBodyView = (LinearLayout) view.findViewById(R.id.message_body);
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);
        setNoteContent(message);
    }

    /**
     * Sets up Note-specific details.
     */
    private void setNoteContent(Message message) {
        // The cast assumes every message given to this holder carries Note content; any other
        // content type throws ClassCastException here.
        Note content = (Note) message.getContent();
        mNoteTextView.setText(StringUtil.fromHtml(content.getContentText()));
        if (message.getContentType() == ApiTypes.ALERT) {
            // Both branches set the typeface because this holder is rebound to different messages,
            // so an ALERT's bold would otherwise stay on the next note shown.
            mNoteTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mNoteTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Only stream rows get the line cap; detail rows make no setMaxLines call and keep the
        // TextView's own limit.
        if (isStreamItem()) {
            mNoteTextView.setMaxLines(
                    mNoteTextView.getContext().getResources().getInteger(
                            R.integer.message_body_max_lines));
        }
    }
}
