/*
 * Binds a text field with a floating hint in a recycled row, keeping one text watcher per binding.
 * The current watcher is stored in the edit text's tag, so the next bind can detach it before
 * changing the text.
 */
package com.edmodo.androidlibrary.views;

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

    public void setViews(@StringRes int hintId, String currentText, TextWatcher textWatcher) {
        //remove existing textChangeListener
        TextWatcher existingTextWatcher = (TextWatcher) mEditText.getTag();
        if (existingTextWatcher != null) {
            mEditText.removeTextChangedListener(existingTextWatcher);
        }

        mTextInputLayout.setHint(mTextInputLayout.getContext().getString(hintId));
        // The text is set after the old watcher is removed and before the new one is added, so
        // neither watcher sees this programmatic change.
        mEditText.setText(currentText);

        mEditText.setTag(textWatcher);
        mEditText.addTextChangedListener(textWatcher);

    }
}
