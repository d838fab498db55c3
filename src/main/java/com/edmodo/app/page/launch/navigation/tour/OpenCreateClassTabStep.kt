/*
 * Selects the first tab of the create-class tab layout, which it finds by view tag in the
 * activity's window.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.google.android.material.tabs.TabLayout

internal fun openCreateClassTabStep(context: Context): StepResult {
    return if (context is Activity) {
        val classroomTabLayout = ViewHelper.findView(
            context.window.decorView,
            ViewDesc.TagDesc(
                "classroom_create_class_tab_layout"
            )
        )

        // A missing view, a view that is not a TabLayout, or no tab at index 0 is skipped, and the
        // step still returns SUCCESS.
        if (classroomTabLayout is TabLayout) {
            classroomTabLayout.getTabAt(0)?.select()
        }

        StepResult.SUCCESS
    } else {
        // Without an Activity there is no window to search, so the step is cancelled.
        StepResult.CANCEL
    }
}
