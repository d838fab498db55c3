/*
 * Moves the tour on by clicking the resource discovery view, which it waits for through
 * ViewHelper.findAndWaitView using a view tag.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc

internal suspend fun openResourceTabStep(context: Context): StepResult {
    if (context !is Activity) {
        return StepResult.CANCEL
    }

    val findResourceView = ViewHelper.findAndWaitView(
        context.window.decorView,
        ViewDesc.TagDesc(
            "find_resource_discover"
        )
    )

    // A null lookup result cancels the step rather than failing it; a click is made only on a view
    // that was found.
    return if (null == findResourceView) {
        StepResult.CANCEL
    } else {
        findResourceView.performClick()

        StepResult.SUCCESS
    }
}
