/*
 * Binds a multi-line text input whose character limit is fixed at construction. The constructor
 * gives the same maxCharacterLimit to the layout's counter and to a LengthFilter. setViews swaps
 * the TextWatcher stored in the EditText's tag, removing the previous one before new text is set,
 * so a recycled row never reports the new item's text to the old watcher.
 */
package com.edmodo.androidlibrary.views;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * ViewHolder that allows text area inputs.
 */
public class TextAreaViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_text_area;

    private TextInputEditText mInputEditText;

    public TextAreaViewHolder(View itemView, int maxCharacterLimit) {
        super(itemView);

        TextInputLayout mInputLayout = itemView.findViewById(R.id.textInputLayout);
        mInputLayout.setCounterMaxLength(maxCharacterLimit);

        mInputEditText =  itemView.findViewById(R.id.editTextInput);
        // The filter also runs on setText in setViews, so bound text over the limit is cut. For
        // example, a limit of 10 with 12 characters bound keeps only the first 10.
        mInputEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxCharacterLimit)
        });
    }

    public void setViews(@StringRes int hint, @Nullable String inputText,
                         TextWatcher onTextChangedWatcher) {

        // Remove any leftover remembered TextWatcher
        TextWatcher textWatcher = (TextWatcher) mInputEditText.getTag();
        // The tag is null on the first bind, before any watcher has been stored.
        if (textWatcher != null) {
            mInputEditText.removeTextChangedListener(textWatcher);
        }

        mInputEditText.setHint(hint);

        // Update the text field
        mInputEditText.setText(inputText);

        // Update the TextWatcher listener
        mInputEditText.setTag(onTextChangedWatcher);
        mInputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The watcher is added after setText, so the bound text is not reported as an edit.
        mInputEditText.addTextChangedListener(onTextChangedWatcher);

    }
}
