/*
 * Extends TabLayout so that one registered Callback hears about each tab added through the
 * three-argument addTab. setOnAddTabCallback replaces or clears that listener.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

class CallbackOnAddTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onAddTab(tab: Tab, position: Int, selected: Boolean)
    }

    private var callback: Callback? = null

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // This runs after super, so the tab already sits at position when the callback sees it.
        callback?.onAddTab(tab, position, setSelected)
    }

    fun setOnAddTabCallback(callback: Callback?) {
        this.callback = callback
    }
}
