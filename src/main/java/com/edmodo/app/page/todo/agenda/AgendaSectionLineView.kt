/*
 * A divider view that paints itself a fixed gray in every constructor and draws nothing else, so
 * its thickness and width come entirely from the layout params the parent assigns.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R

class AgendaSectionLineView: View {

    constructor(context: Context): super(context, null, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray8))
    }
}
