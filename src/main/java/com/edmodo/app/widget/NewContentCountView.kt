package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.edmodo.androidlibrary.R

/**
 * The count of new content of a section (an icon, a label and its count), as shown in the group
 * page's tabs.
 */
class NewContentCountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ContentCountView(context, attrs) {

    /**
     * Shows the icon before the label.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        findViewById<TextView>(R.id.tv_content)?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }
}
