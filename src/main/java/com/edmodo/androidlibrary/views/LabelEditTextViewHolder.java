/*
 * Binds a labelled text input inside a RecyclerView row and swaps the row's TextWatcher on each
 * bind. The EditText's view tag holds the watcher attached by the last setViews call. A recycled
 * row can therefore remove that watcher before new text is set, which stops the old watcher from
 * firing on the new item's text and from reporting its edits.
 */
package com.edmodo.androidlibrary.views;

import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * ViewHolder that provides an EditText field with a label. This layout can be used with {@link
 * LabelEditTextViewHolder#LAYOUT_ID}.
 */
public class LabelEditTextViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_edit_text;

    private TextView mLabelTextView;
    private EditText mInputEditText;

    public LabelEditTextViewHolder(View itemView) {
        super(itemView);

        mLabelTextView =  itemView.findViewById(R.id.text_view_label);
        mInputEditText = itemView.findViewById(R.id.edit_text_input);
    }

    public void setViews(@StringRes int inputLabel, @Nullable String inputText,
            TextWatcher onTextChangedWatcher) {

        // Remove any leftover remembered TextWatcher
        TextWatcher textWatcher = (TextWatcher) mInputEditText.getTag();
        // The tag is null on the first bind, before any watcher has been stored.
        if (textWatcher != null) {
            mInputEditText.removeTextChangedListener(textWatcher);
        }

        mLabelTextView.setText(inputLabel);

        // Update the text field
        mInputEditText.setText(inputText);

        // Update the TextWatcher listener
        mInputEditText.setTag(onTextChangedWatcher);
        mInputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The new watcher is added only after setText, so it never sees the bound text as a user
        // edit.
        mInputEditText.addTextChangedListener(onTextChangedWatcher);
    }
}
