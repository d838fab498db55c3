/*
 * Binds an editable text field with a length counter, capping input at the maxLength given to the
 * constructor both in the counter and through an input filter. setViews swaps the text watcher on
 * each bind. It keeps the current watcher in the edit text's tag so the next bind can find and
 * remove it.
 */
package com.edmodo.app.page.common.view;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class TextAreaViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_text_area;

    private TextInputEditText mInputEditText;

    public TextAreaViewHolder(View view, int maxLength) {
        super(view);

        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
        textInputLayout.setCounterMaxLength(maxLength);

        mInputEditText = (TextInputEditText) view.findViewById(R.id.editTextInput);
        // The LengthFilter truncates typed, pasted or programmatically set text beyond maxLength,
        // so the counter never goes past its maximum.
        mInputEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
    }

    public void setViews(@StringRes int textHintId, String text,
                         @NonNull TextWatcher watcher) {
        // Detaching the earlier watcher first keeps a recycled row from reporting edits into the
        // previous item's watcher. Because setText runs before the new watcher is added, loading
        // the initial text notifies neither watcher.
        TextWatcher existingWatcher = (TextWatcher) mInputEditText.getTag();
        if (existingWatcher != null) {
            mInputEditText.removeTextChangedListener(existingWatcher);
        }

        mInputEditText.setHint(textHintId);
        mInputEditText.setText(text);
        mInputEditText.setTag(watcher);
        mInputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputEditText.addTextChangedListener(watcher);
    }
}
