/*
 * Styles a TextView as a sort header: setSortUp and setSortDown set bold text plus an up or down
 * arrow at the end, and clearSortStatus undoes both.
 */
package com.edmodo.app.widget

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R

fun TextView.clearSortStatus() {
    this.typeface = Typeface.DEFAULT
    // Nulls in all four slots remove whichever arrow was set before.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
}

fun TextView.setSortUp() {
    this.typeface = Typeface.DEFAULT_BOLD
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        ContextCompat.getDrawable(context, R.drawable.ic_svg_up_arrow_2_black),
        null
    )
}

fun TextView.setSortDown() {
    this.typeface = Typeface.DEFAULT_BOLD
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        ContextCompat.getDrawable(context, R.drawable.ic_svg_down_arrow_2_black),
        null
    )
}
