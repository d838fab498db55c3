/*
 * A recycled text-field row. setViews sets the floating hint from a string resource, then swaps in
 * the caller's text and watcher. The current watcher is kept in the edit text's tag so the next
 * bind can detach it.
 */
package com.edmodo.app.page.stream.composer.view;

import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FloatingLabelEditTextViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_floating_label_edit_text;

    private final TextInputLayout mTextInputLayout;

    private final TextInputEditText mEditText;

    public FloatingLabelEditTextViewHolder(View itemView) {
        super(itemView);
        mTextInputLayout = itemView.findViewById(R.id.text_input_layout);
        mEditText = itemView.findViewById(R.id.edit_text);
    }

    public void setViews(@StringRes int hintId, String text, TextWatcher watcher) {
        // Set hint
        mTextInputLayout.setHint(mTextInputLayout.getContext().getString(hintId));

        // Set text
        TextWatcher oldWatcher = (TextWatcher) mEditText.getTag();
        // Removing the previous watcher first stops the new text from firing it and writing into
        // the item this holder showed before.
        if (oldWatcher != null) {
            mEditText.removeTextChangedListener(oldWatcher);
        }
        // The text is set before the new watcher is attached, so filling in the field reports no
        // change to it.
        mEditText.setText(text);
        // The tag must only ever hold a TextWatcher, since the next bind casts it back.
        mEditText.setTag(watcher);
        mEditText.addTextChangedListener(watcher);
    }
}
