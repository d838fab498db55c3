/*
 * Checks on the main thread that a view tagged "classroom_post" can be found in the activity's
 * window, as a tour step. A context that is not an Activity gives CANCEL; a missing view gives
 * FAIL.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ActionHelper.waitClassroomPostView(context: Context, step: TourStep): StepResult =
        withContext(Dispatchers.Main) {
            if (context !is Activity) {
                return@withContext StepResult.CANCEL
            }
            val view = ViewHelper.findAndWaitView(context.window.decorView, ViewDesc.TagDesc("classroom_post"))
            if (view == null) {
                // Only FAIL is written to step.result; the CANCEL and SUCCESS paths leave it
                // untouched.
                step.result = StepResult.FAIL
                return@withContext StepResult.FAIL
            }
            StepResult.SUCCESS
        }
