/*
 * Checks on the main thread whether the topmost activity is a GroupDetailActivity, returning
 * SUCCESS if so, and otherwise recording FAIL on the step and returning it.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.library.core.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ActionHelper.waitGroupDetailActivity(context: Context, step: TourStep): StepResult =
        withContext(Dispatchers.Main) {
            LogUtil.d {
                "waitGroupDetailActivity: $context"
            }
            // The passed context is only logged; the check relies on ViewHelper.topActivity()
            // instead.
            if (ViewHelper.topActivity() is GroupDetailActivity) {
                return@withContext StepResult.SUCCESS
            }
            step.result = StepResult.FAIL
            StepResult.FAIL
        }
