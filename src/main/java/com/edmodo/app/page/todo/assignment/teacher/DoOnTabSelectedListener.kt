/*
 * Adapts one lambda to TabLayout.OnTabSelectedListener: only a selection runs the callback, and
 * reselecting or unselecting a tab does nothing.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.google.android.material.tabs.TabLayout

class DoOnTabSelectedListener(private val callback: (TabLayout.Tab) -> Unit): TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        callback(tab)
    }


}
