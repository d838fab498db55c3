package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

/**
 * Adapts ActionHelper.openDrawLayout to the (context, step) step signature.
 */
internal class OpenDrawLayoutStep(
    private val helper: ActionHelper
) {
    suspend operator fun invoke(context: Context, step: TourStep): StepResult {
        return helper.openDrawLayout(context, step)
    }
}
