/*
 * Switches a view's system UI flags between the plain visible state and an immersive mode that
 * hides the status and navigation bars; the assignment replaces every flag previously set on that
 * view.
 */
package com.edmodo.library.ui.util

import android.view.View
import kotlin.jvm.JvmStatic

object StatusBarCompat {

    @JvmStatic
    fun setStatusBarVisibility(view: View, visible: Boolean) {
        val visibility = if (visible) {
            View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        view.systemUiVisibility = visibility
    }

}
