/*
 * Gives a tour step a fixed 500 ms pause by delegating to waitAnimationDelay when the context is
 * an Activity; any other context yields CANCEL without waiting.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ActionHelper.waitStep(context: Context): StepResult =
        withContext(Dispatchers.Main) {
            if (context is Activity) {
                ActionHelper.waitAnimationDelay(context, 500L)
            } else {
                StepResult.CANCEL
            }
        }
