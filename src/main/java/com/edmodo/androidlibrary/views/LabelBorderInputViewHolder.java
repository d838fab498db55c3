/*
 * Binds a bordered text input in a recycled row. Each bind detaches the previously tagged text
 * watcher, sets the text and hint, then attaches and tags the new watcher, with the keyboard
 * action set to Done.
 */
package com.edmodo.androidlibrary.views;

import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class LabelBorderInputViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.label_border_input_list_item;
    private EditText mInputEditText;

    public LabelBorderInputViewHolder(View itemView) {
        super(itemView);
        mInputEditText = itemView.findViewById(R.id.edit_text_input);
    }

    public void setViews(@StringRes int hintId, String text, TextWatcher textWatcher) {
        //clean existing textChangeListener
        TextWatcher existingTextWatcher = (TextWatcher) mInputEditText.getTag();
        if (existingTextWatcher != null) {
            mInputEditText.removeTextChangedListener(existingTextWatcher);
        }

        // The text is set while no watcher is attached, so binding does not count as a user edit.
        mInputEditText.setText(text);
        mInputEditText.setHint(hintId);

        // The watcher is stored in the tag so the next setViews call can find and remove it.
        mInputEditText.setTag(textWatcher);
        mInputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputEditText.addTextChangedListener(textWatcher);
    }
}
