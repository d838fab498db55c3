package com.edmodo.library.ui.guide

import android.graphics.Rect
import android.view.View

/** Returns the coordinates of this view inside window as an [Rect], offset by [offsetX] and [offsetY]. */
fun View.toRect(offsetX: Int = 0, offsetY: Int = 0): Rect {
    val ints = IntArray(2)
    getLocationInWindow(ints)
    val rect = Rect(ints[0], ints[1], ints[0] + measuredWidth, ints[1] + measuredHeight)
    // Subtracting the offset makes the rect relative to the window point (offsetX, offsetY).
    rect.offset(-offsetX, -offsetY)
    return rect
}
