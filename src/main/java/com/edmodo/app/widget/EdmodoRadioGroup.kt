package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A group of option views (its children) of which one is chosen at a time, like radio buttons:
 * a click marks the clicked option selected, the others not, then tells the listener.
 */
class EdmodoRadioGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onItemClickListener: OnClickListener? = null

    fun setOnItemClickListener(listener: OnClickListener?) {
        onItemClickListener = listener
        for (index in 0 until childCount) {
            getChildAt(index).setOnClickListener { check(it) }
        }
    }

    private fun check(option: View) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            child.isSelected = child === option
        }
        onItemClickListener?.onClick(option)
    }
}
