/*
 * An edit field whose text context menu ignores the paste action, while every other menu item goes
 * to the default handling.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * 禁用粘贴功能的edittext
 */
class NoPastyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Returning false reports paste as not handled, so nothing is inserted.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        return if (id == android.R.id.paste) {
            // 禁用粘贴
            false
        } else super.onTextContextMenuItem(id)
    }
}
