package com.edmodo.app.page.group.view;

import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * A labelled text input whose current TextWatcher is kept in the EditText tag.
 */
public class LabelEditTextViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_edit_text;

    private TextView mLabelTextView;

    private EditText mInputEditText;

    public LabelEditTextViewHolder(View view) {
        super(view);

        mLabelTextView = (TextView) view.findViewById(R.id.text_view_label);
        mInputEditText = (EditText) view.findViewById(R.id.edit_text_input);
    }

    /**
     * Set View according to input parameter.
     *
     * @param labelId     The string id of the text view.
     * @param inputString The string of the input edit text.
     * @param textWatcher The listener of the input edit text.
     */
    public void setViews(int labelId, String inputString, TextWatcher textWatcher) {
        // Need to remove the old tag listener.
        TextWatcher oldTextWatcher = (TextWatcher) mInputEditText.getTag();
        if (oldTextWatcher != null) {
            mInputEditText.removeTextChangedListener(oldTextWatcher);
        }

        mLabelTextView.setText(labelId);
        mInputEditText.setText(inputString);
        mInputEditText.setTag(textWatcher);
        mInputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The watcher is added after setText so filling in the value is not reported as an edit.
        mInputEditText.addTextChangedListener(textWatcher);
    }
}
