/*
 * Stores ActionHelper.scrollToStep as a suspend step-action value, passing context and step to the
 * package-level scroll.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal val whatsNewStep2Action : suspend (Context, TourStep) -> StepResult = ActionHelper::scrollToStep
