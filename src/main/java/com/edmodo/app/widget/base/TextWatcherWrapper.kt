/*
 * Passes every TextWatcher callback on to an optional wrapped watcher, so a subclass can override
 * one callback and call super to keep forwarding; a null base makes each callback do nothing.
 */
package com.edmodo.app.widget.base

import android.text.Editable
import android.text.TextWatcher

abstract class TextWatcherWrapper(protected val base: TextWatcher? = null) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        base?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        base?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        base?.afterTextChanged(s)
    }
}
