/*
 * Decides how the classroom tour starts by fetching the user's student group memberships while a
 * cancellable wait indicator is shown, then filling the shared TourStepContainer. With no group,
 * it switches the tour key and queues pre-steps that open and wait for NavigationTabActivity, plus
 * a highlight step on the create-class button. With a group, it stores the group id as payload and
 * queues pre-steps for the group detail screen before the direct classroom steps. The caller's
 * coroutine resumes with SUCCESS once the container is filled, or with CANCEL for a non-activity
 * context, a failed fetch or a dismissed indicator.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

internal suspend fun prepareClassroomStep(
    context: Context,
    stepContainer: TourStepContainer
): StepResult {
    // Only a FragmentActivity gets the wait indicator and the fetch; any other context returns
    // CANCEL at once.
    if (context !is FragmentActivity) {
        return StepResult.CANCEL
    }
    return suspendCancellableCoroutine { coroutine ->
        val job = Ref.ObjectRef<Job>()
        // Holds the fetch job so the cancel listener, created before launchUI returns, can reach
        // it; while the job is still null, a cancel only resumes the caller with CANCEL.
        job.element = null
        // Dismissing the indicator cancels the fetch and resumes the caller with CANCEL.
        context.showWaitIndicator(true, onCancelListener = DialogInterface.OnCancelListener {
            job.element?.cancel()
            ActionHelper.resumeOrIgnore(coroutine, StepResult.CANCEL)
        })
        job.element = launchUI(context) {
            val pageResult = try {
                withIO { fetchStudentGroupMemberships() }
            } catch (e: Exception) {
                // On a failed fetch the indicator is hidden and the caller is resumed with CANCEL
                // before the exception is rethrown inside the launched job.
                context.hideWaitIndicator()
                ActionHelper.resumeOrIgnore(coroutine, StepResult.CANCEL)
                throw e
            }
            // Only the first membership's group is looked at; a null page, null data or an empty
            // list all lead to the no-class branch.
            val group = pageResult?.data?.firstOrNull()?.group
            // If the caller is no longer waiting, for example after the indicator was dismissed,
            // the container is left untouched.
            if (!coroutine.isActive) {
                context.hideWaitIndicator()
                return@launchUI
            }
            if (group == null) {
                // No class yet: lead the user to the button that creates one.
                stepContainer.tourType = stepContainer.tourType.copy(
                    tourKey = "learn_class_tour_create"
                )
                // Pre-steps are queued in this order: open NavigationTabActivity, then wait for
                // it.
                stepContainer.addPreStep(
                    TourStep(
                        action = ActionHelper::startNavigationTabActivity
                    )
                )
                stepContainer.addPreStep(
                    TourStep(
                        action = ActionHelper::waitNavigationTabActivity
                    )
                )
                stepContainer.addStep(
                    TourStep(
                        desc = ViewDesc.TagDesc("classroom_create_float"),
                        tipInfo = TipText(
                            ActionHelper.getString(R.string.tour_classroom_step1_noclass_bold),
                            ActionHelper.getString(R.string.tour_classroom_step1_noclass),
                            null
                        ),
                        action = ActionHelper::waitStep,
                        padding = Padding.ZERO,
                        tipPadding = Padding.TIP_RIGHT,
                        nextOnHighlight = true
                    )
                )
                stepContainer.interest(listOf(NavigationTabActivity::class.java))
            } else {
                // The group id is kept on the container as payload for the steps that follow.
                stepContainer.payload = group.id
                stepContainer.addPreStep(
                    TourStep(
                        action = ActionHelper::startGroupDetailActivity
                    )
                )
                stepContainer.addPreStep(
                    TourStep(
                        action = ActionHelper::waitGroupDetailActivity
                    )
                )
                ActionHelper.run { setupDirectClassroomStep(stepContainer) }
            }
            // The indicator is hidden before the caller resumes, and SUCCESS is sent only after
            // either branch has filled the container.
            context.hideWaitIndicator()
            ActionHelper.resumeOrIgnore(coroutine, StepResult.SUCCESS)
        }
    }
}
