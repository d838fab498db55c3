package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The count of new content of a section (a label and its count), as shown in the group page's
 * tabs.
 */
class NewContentCountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ContentCountView(context, attrs)
