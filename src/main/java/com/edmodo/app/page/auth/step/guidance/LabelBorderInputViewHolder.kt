/*
 * Binds a reusable single-line input row that shows a hint, an initial text and an optional
 * watcher. The current watcher is kept in the EditText's tag, so each rebind can detach the
 * watcher from the previous bind. Without that step, watchers from earlier rows would pile up on
 * the field.
 */
package com.edmodo.app.page.auth.step.guidance

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.base.BaseViewHolder

class LabelBorderInputViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun setViews(hintResId: Int, input: String?, textWatcher: TextWatcher?) {
        // The watcher attached on the previous bind is kept in the tag so it can be removed here.
        val existingTextWatcher = containerView.findViewById<EditText>(R.id.edit_text_input)?.tag as? TextWatcher
        containerView.findViewById<EditText>(R.id.edit_text_input)?.removeTextChangedListener(existingTextWatcher)
        // The text is set after the old watcher is removed and before the new one is added, so
        // loading it notifies neither watcher.
        containerView.findViewById<EditText>(R.id.edit_text_input)?.setText(input)
        containerView.findViewById<EditText>(R.id.edit_text_input)?.setHint(hintResId)
        containerView.findViewById<EditText>(R.id.edit_text_input)?.tag = textWatcher
        containerView.findViewById<EditText>(R.id.edit_text_input)?.imeOptions = EditorInfo.IME_ACTION_DONE
        if (textWatcher != null) {
            containerView.findViewById<EditText>(R.id.edit_text_input)?.addTextChangedListener(textWatcher)
        }
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.label_border_input_list_item
    }
}
