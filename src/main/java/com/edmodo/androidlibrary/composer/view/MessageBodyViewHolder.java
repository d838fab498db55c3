/*
 * Binds the composer's message body into an EditText and hints it. The current text watcher is
 * kept in the view's tag, and each setBody call swaps it, so watchers from earlier binds do not
 * pile up on a recycled holder.
 */
package com.edmodo.androidlibrary.composer.view;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class MessageBodyViewHolder extends RecyclerView.ViewHolder {
    public final static int LAYOUT_ID = R.layout.composer_message_body_item;

    private EditText mMessageBodyEditText;
    
    /**
     * Set on the first focused bind whatever the body is, so a later bind whose body starts with a
     * newline leaves the cursor where it is; for example a first body of "\nHi" puts the cursor at
     * 0, before the newline.
     */
    private boolean mSetSelectionFirst;

    public MessageBodyViewHolder(View itemView) {
        super(itemView);
        mMessageBodyEditText = itemView.findViewById(R.id.edit_text_message_body);
    }

    public void setBody(String body, String hint, TextWatcher messageBodyWatcher, boolean requestFocus) {
        // Text is replaced only when it differs, so rebinding with the same body keeps the user's
        // cursor and ongoing edit.
        if (!TextUtils.equals(body, mMessageBodyEditText.getText())) {
            mMessageBodyEditText.setText(body);
        }
        mMessageBodyEditText.setHint(hint);
        // The tag holds the watcher from the previous bind; removing it before adding the new one
        // keeps old watchers from hearing later edits.
        mMessageBodyEditText.removeTextChangedListener((TextWatcher) mMessageBodyEditText.getTag());
        mMessageBodyEditText.setTag(messageBodyWatcher);
        mMessageBodyEditText.addTextChangedListener(messageBodyWatcher);
        if (requestFocus) {
            mMessageBodyEditText.requestFocus();
            // Place cursor at the beginning if body starts with "\n", only once
            if (!mSetSelectionFirst) {
                mSetSelectionFirst = true;
                if (body != null && body.startsWith("\n")) {
                    mMessageBodyEditText.setSelection(0);
                }
            }
        }
    }
}
