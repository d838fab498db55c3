package com.edmodo.app.widget.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Convenience adapter with empty TextWatcher methods, to avoid writing empty methods in
 * subclasses.
 */
public abstract class TextWatcherAdapter implements TextWatcher {
    /**
     * The defaults do nothing, so implementers override only the callbacks they need.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
