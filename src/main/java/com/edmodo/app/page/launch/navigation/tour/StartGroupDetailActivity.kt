/*
 * Moves the tour to the group detail screen, launching it from the top activity with the group id
 * taken from the parent step. It reports SUCCESS without launching when that screen is already on
 * top.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil

internal suspend fun startGroupDetailActivity(context: Context, step: TourStep): StepResult {
    LogUtil.d { "startGroupDetailActivity: $context" }

    // The intent is built from the top activity; context is only logged.
    val activity = ViewHelper.topActivity()

    if (activity is GroupDetailActivity) {
        return StepResult.SUCCESS
    }

    // The group id is carried in the parent step's payload.
    val groupId = step.parent?.payload as? Long ?: -1L

    // A missing parent or a non-Long payload falls back to -1. Any negative id ends the step as
    // CANCEL, while 0 still proceeds.
    if (groupId < 0L) {
        return StepResult.CANCEL
    }

    ActivityUtil.startActivity(
        activity,
        dispatchGroupClassDetailIntent(activity, "main_type_class", groupId)
    )

    return StepResult.SUCCESS
}
