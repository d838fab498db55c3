/*
 * Shows a closing tip over the home page tour card, but only when the container is not cancelable.
 * It creates a mask, looks up the view tagged home_page_tour_card under the decor view, and
 * scrolls it into view if it sits in a scrolling parent. It then builds a TourStepTip from the
 * container's completed and total step counts. The coroutine suspends until the tip's next, back
 * or cancel action fires, and each of these actions yields SUCCESS. Every early exit also yields
 * SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.TourStepTip
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * @see TourStepContainer
 */
internal suspend fun TourStepContainer.endHomePageStep(
    context: Context,
): StepResult = withContext(Dispatchers.Main) {

    if (context !is Activity) return@withContext StepResult.SUCCESS
    // A cancelable container skips this closing tip entirely.
    if (cancelable) return@withContext StepResult.SUCCESS

    val maskView = TourStepViewShower.createMask(context) ?: return@withContext StepResult.SUCCESS
    val desc = TourStep(
        desc = ViewDesc.TagDesc("home_page_tour_card"),
        padding = Padding.ZERO,
    )
    val activity = context
    val rootView = activity.window.decorView
    var targetView = ViewHelper.findAndWaitView(rootView, desc.desc, false)
        ?: return@withContext StepResult.SUCCESS

    val scrollingParent = ViewHelper.findScrolledParent(targetView)
    if (scrollingParent != null) {
        // 需要滚动才能可视化
        val visible = ViewHelper.scrollToViewVisible(scrollingParent, targetView)
        if (visible) {
            // After a successful scroll, the view is looked up again without the false argument,
            // and that result replaces the earlier one.
            targetView = ViewHelper.findAndWaitView(rootView, desc.desc)
                ?: return@withContext StepResult.SUCCESS
        }
    }

    val tip = TourStepTip(
        step = desc,
        guideView = maskView,
        highlightView = targetView,
        stepIndex = completedStepCount,
        totalStep = stepCount,
    )

    suspendCancellableCoroutine<StepResult> { cont ->
        TourStepViewShower.showTipView(
            context, tip,
            next = { ActionHelper.resumeOrIgnore(cont, StepResult.SUCCESS) },
            back = { ActionHelper.resumeOrIgnore(cont, StepResult.SUCCESS) },
            cancel = { ActionHelper.resumeOrIgnore(cont, StepResult.SUCCESS) }
        )
    }
}
