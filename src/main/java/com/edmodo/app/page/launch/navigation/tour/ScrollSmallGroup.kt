/*
 * Scrolls the activity's tab layout horizontally by its own width. The scroll view limits this to
 * its end, and nothing happens when there is no Activity or tab layout. The result is always
 * SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.google.android.material.tabs.TabLayout

suspend fun scrollSmallGroup(context: Context): StepResult {
    (context as? Activity)?.let { activity ->
        activity.findViewById<TabLayout>(R.id.tab_layout)?.let { tabLayout ->
            tabLayout.scrollTo(tabLayout.width, 0)
        }
    }
    return StepResult.SUCCESS
}
