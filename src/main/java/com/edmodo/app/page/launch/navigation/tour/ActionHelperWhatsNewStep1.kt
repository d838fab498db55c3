/*
 * Stores ActionHelper.openDrawLayout as a suspend step-action value; it opens the drawer and
 * ignores the step.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal val whatsNewStep1Action : suspend (Context, TourStep) -> StepResult = ActionHelper::openDrawLayout
