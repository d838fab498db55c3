package com.edmodo.library.ui.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic

object ViewUtil {

    /**
     * Inflates with the parent's layout params but does not attach, so the caller (e.g. a
     * RecyclerView adapter) adds the view.
     */
    @JvmStatic
    fun inflater(parent: ViewGroup, @LayoutRes layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

    /**
     * Shows or hides the AppCompat action bar, or the platform one of other activities; an activity
     * without an action bar is left as it is.
     */
    @JvmStatic
    fun setActionBarVisibility(activity: Activity, visible: Boolean) {
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.run { if (visible) show() else hide() }
        } else {
            activity.actionBar?.run { if (visible) show() else hide() }
        }
    }
}
