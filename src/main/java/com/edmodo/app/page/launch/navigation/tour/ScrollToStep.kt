/*
 * Finds the step's target view in the activity window, locates its scrolled parent and scrolls
 * that parent until the view is visible. Each missing piece silently skips the rest, and the
 * result is always SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

suspend fun scrollToStep(context: Context, step: TourStep): StepResult {
    (context as? Activity)?.let { activity ->
        ViewHelper.findView(activity.window.decorView, step.desc)?.let { view ->
            ViewHelper.findScrolledParent(view)?.let {
                ViewHelper.scrollToViewVisible(it, view)
            }
        }
    }
    return StepResult.SUCCESS
}
