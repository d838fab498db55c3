/*
 * Closes the draw layout for the current tour step by handing the context and step to
 * ActionHelper.closeDrawLayout and returning its StepResult.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal class CloseDrawLayoutStep(
    private val helper: ActionHelper
) {
    suspend operator fun invoke(context: Context, step: TourStep): StepResult {
        return helper.closeDrawLayout(context, step)
    }
}
