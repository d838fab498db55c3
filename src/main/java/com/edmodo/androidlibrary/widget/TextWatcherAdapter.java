package com.edmodo.androidlibrary.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Convenience adapter to add default methods that TextWatcher can use to avoid writing empty methods
 * for implementing classes.
 */
public interface TextWatcherAdapter extends TextWatcher {
    /**
     * The defaults do nothing, so implementers override only the callbacks they need.
     */
    @Override
    default void afterTextChanged(Editable s) {

    }

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
