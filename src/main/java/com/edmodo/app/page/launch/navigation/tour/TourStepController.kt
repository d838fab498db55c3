/*
 * Runs a guided tour held in a TourStepContainer. installStep stores the container, and startTour
 * launches a coroutine that runs the container's prepare hook, then its pre-steps, then its
 * visible steps, and finally removes masks on the UI thread and calls finish. For each visible
 * step, an IViewShower draws a mask, the target view is awaited, and the coroutine suspends until
 * the tip reports next, back or cancel. Outcomes go to tourResult. tryResumeTour restarts a stored
 * container on the top activity's next pre-draw, and stepJob, stepContainer and resuming are state
 * shared by every entry point.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.TourStepTip
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.util.Event
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.guide.EdmGuideView
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object TourStepController {
    /**
     * Paired with the tour type in tourResult. Success is posted only when doStep finds
     * isAllStepDone; every other ending of doStep posts RESULT_CANCEL.
     */
    const val RESULT_SUCCESS = 0
    const val RESULT_CANCEL = -1

    /**
     * The coroutine from startTour. It is cancelled before each restart and by cancelTour, so this
     * controller keeps at most one reference.
     */
    private var stepJob: Job? = null
    private var stepContainer: TourStepContainer? = null

    // true while a resumed tour waits for the next pre-draw
    private var resuming = false

    // tips 视图
    private var viewShower: IViewShower = TourStepViewShower

    /**
     * STEP_CANCEL, STEP_NEXT and STEP_BACK are the values showTipView resumes with. doStep treats
     * STEP_NEXT through its else branch and moves on to the step's action.
     */
    private const val STEP_CANCEL = 0

    private const val STEP_NEXT = 1

    private const val STEP_BACK = -1

    /**
     * Written with postValue because doStep runs inside the launchIO coroutine rather than on the
     * main thread.
     */
    private val mTourResult = MutableLiveData<Event<Pair<TourItem, Int>>>()
    val tourResult: LiveData<Event<Pair<TourItem, Int>>> get() = mTourResult

    /**
     * Cancels any running job and swaps the container, but leaves its status and any masks as they
     * are. Nothing runs until startTour or tryResumeTour is called.
     */
    fun installStep(stepContainer: TourStepContainer) {
        stepJob?.cancel()
        stepJob = null
        this.stepContainer = stepContainer
    }

    /**
     * Marks the container PREPARE_FAIL, a status that tryResumeTour's when lets fall through to a
     * restart. Unlike installStep, it does not cancel the current job.
     */
    fun installStepAndWait(stepContainer: TourStepContainer) {
        stepContainer.status = TourStepContainer.Status.PREPARE_FAIL
        this.stepContainer = stepContainer
    }

    /**
     * With no keys, the key filter in the overload below accepts any installed container.
     */
    fun tryResumeTour(vararg tourKey: String) = tryResumeTour(tourKey, null)

    fun tryResumeTour(
        tourKey: Array<out String>,
        onFinish: ((TourStepContainer.Status) -> Unit)? = null
    ): Boolean {
        // Set until the scheduled pre-draw fires, so a second resume is rejected in the meantime.
        if (resuming) {
            LogUtil.e { "already in resume" }
            return false
        }
        // resuming and the decor view's pre-draw listener are only touched from the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.e { "resume not in main thread" }
            return false
        }
        val container = stepContainer
        if (container != null) {
            // Example: tryResumeTour("a", "b") with a container keyed "c" returns false, while "c"
            // or an empty list passes.
            if (tourKey.isNotEmpty() && !tourKey.contains(container.tourType.tourKey)) {
                LogUtil.d { "resume tour not equal: ${tourKey.toList()} now: ${container.tourType.tourKey}" }
                return false
            }
            val currentActivity = ViewHelper.topActivity()
            if (!container.isInterest(currentActivity)) {
                return false
            }
            // INIT, PREPARE_CANCEL and CANCEL are never resumed. PREPARE_ING and STEP_ING have
            // their job cancelled and then restart. SUCCESS only removes the mask. Any other
            // status falls through and restarts.
            when (container.status) {
                TourStepContainer.Status.INIT,
                TourStepContainer.Status.PREPARE_CANCEL,
                TourStepContainer.Status.CANCEL -> {
                    stepJob?.cancel()
                    stepJob = null
                    return false
                }
                TourStepContainer.Status.PREPARE_ING,
                TourStepContainer.Status.STEP_ING -> {
                    stepJob?.cancel()
                    stepJob = null
                }
                TourStepContainer.Status.SUCCESS -> {
                    stepJob?.cancel()
                    stepJob = null
                    viewShower.destroyMask(currentActivity)
                    return false
                }
                else -> Unit
            }
            // Returns here before resuming is set, so a missing window leaves later resumes
            // possible.
            val decorView = currentActivity?.window?.decorView ?: return false
            resuming = true
            LogUtil.d { "restart tour" }
            if (onFinish != null) {
                container.onFinish = onFinish
            }
            // Starting after layout lets step views be found. resuming is cleared only here, so if
            // no pre-draw ever occurs, every later resume is refused.
            decorView.doOnPreDraw {
                startTour()
                resuming = false
            }
            return true
        }
        return false
    }

    fun isTouring(vararg tourKey: String): Boolean {
        val container = stepContainer
        if (container != null) {
            if (tourKey.isNotEmpty() && !tourKey.contains(container.tourType.tourKey)) {
                LogUtil.d { "isTouring not equal: ${tourKey.toList()} now: ${container.tourType.tourKey}" }
                return false
            }
            // Failed, cancelled and successful containers all count as not touring.
            return container.status == TourStepContainer.Status.PREPARE_ING
                    || container.status == TourStepContainer.Status.STEP_ING
        }
        return false
    }

    /**
     * Step positions are not reset, so a restart continues from wherever the container's own
     * counters stand.
     */
    fun startTour() {
        stepJob?.cancel()
        val container: TourStepContainer = stepContainer ?: return
        stepJob = launchIO {
            container.status = TourStepContainer.Status.PREPARE_ING
            // containerPrepareDone makes the container's prepare hook run once per container, even
            // across restarts.
            if (!container.containerPrepareDone) {
                // Without a top activity the job ends with status still PREPARE_ING, and finish is
                // not called.
                val cur = ViewHelper.topActivity() ?: return@launchIO
                if (!prepareContainer(cur, container)) {
                    container.status = TourStepContainer.Status.PREPARE_FAIL
                    return@launchIO
                }
                container.containerPrepareDone = true
            }
            // When pre-steps fail, the job returns without calling finish or removing masks.
            // doPrepareStep has already set the status.
            if (!doPrepareStep(container)) {
                return@launchIO
            } else {
                doStep(container)
            }
            // Reached after doStep on both success and failure, so masks are cleared from every
            // listed activity and finish runs in either case.
            withUI {
                ViewHelper.listActivity().forEach {
                    viewShower.destroyMask(it)
                }
                container.finish()
            }
        }
    }

    /**
     * Can be called from a mask's overlay tap while doStep is running, because that listener calls
     * it. It sets CANCEL directly rather than going through doStep's result posting.
     */
    fun cancelTour() {
        LogUtil.d { "cancelTour" }
        stepJob?.cancel()
        stepContainer?.status = TourStepContainer.Status.CANCEL
        ViewHelper.listActivity().forEach {
            viewShower.destroyMask(it)
        }
    }

    /**
     * Each pre-step is prepared, run, tracked and advanced, and the first failure stops the loop.
     * If the last started step's result is FAIL the status becomes PREPARE_FAIL, which
     * tryResumeTour will restart; otherwise it becomes PREPARE_CANCEL, which it will not.
     */
    internal suspend fun doPrepareStep(container: TourStepContainer): Boolean {
        while (container.hasPreStep) {
            val step = container.preStep ?: break
            val cur = ViewHelper.topActivity() ?: break
            if (!prepareStep(cur, step)) {
                break
            }
            if (!startStep(cur, step)) {
                break
            }
            step.tracking()
            container.nextPreStep()
        }
        if (!container.isPreStepDone) {
            val result = container.preStep?.result ?: StepResult.CANCEL
            if (result == StepResult.FAIL) {
                container.status = TourStepContainer.Status.PREPARE_FAIL
            } else {
                container.status = TourStepContainer.Status.PREPARE_CANCEL
            }
            return false
        }
        return true
    }

    /**
     * Loops while the container has steps and ends with one of the statuses set below. Each
     * iteration makes a fresh mask for the current top activity.
     */
    internal suspend fun doStep(container: TourStepContainer) {
        container.status = TourStepContainer.Status.STEP_ING
        while (true) {
            if (!container.hasStep) {
                break
            }
            val step = container.step
            step ?: break
            val cur = ViewHelper.topActivity()
            if (cur == null) {
                container.status = TourStepContainer.Status.VIEW_FAIL
                break
            }
            // Mask creation touches views, so it is switched to the UI thread.
            val mask = withUI { viewShower.createMask(cur) }
            if (mask == null) {
                container.status = TourStepContainer.Status.VIEW_FAIL
                break
            }

            // An overlay tap ends the whole tour, but only for steps marked cancelable.
            val listener = object : EdmGuideView.OnOverlayClickListener {
                override fun onOverlayClick(v: EdmGuideView) {
                    if (step.cancelable) {
                        cancelTour()
                    }
                }
            }

            mask.setOnOverlayClickListener(listener)

            if (!prepareStep(cur, step)) {
                container.status = TourStepContainer.Status.STEP_FAIL
                break
            }

            // NoDesc steps have no target view, so they skip the tip and go straight to their
            // action.
            if (step.desc !is ViewDesc.NoDesc) {
                val decorView = cur.window.decorView
                val view = ViewHelper.findAndWaitView(decorView, step.desc)
                if (view == null) {
                    container.status = TourStepContainer.Status.VIEW_FAIL
                    break
                }
                val stepTip = TourStepTip(
                    step,
                    mask,
                    view,
                    container.completedStepCount,
                    container.stepCount
                )
                val tipResult = showTipView(cur, stepTip)
                // the tip view may have replaced the overlay listener
                mask.setOnOverlayClickListener(listener)
                // On back, the step's back hook runs with its result ignored, the container steps
                // back, and the loop repeats at the earlier position.
                when (tipResult) {
                    STEP_BACK -> {
                        checkClearHighlight(mask, step)
                        backStep(cur, step)
                        container.backStep()
                        continue
                    }
                    STEP_CANCEL -> {
                        container.status = TourStepContainer.Status.CANCEL
                        break
                    }
                    else -> Unit
                }
            }
            // Clears the highlight before the action runs, so the action is not drawn under an
            // outdated highlight.
            checkClearHighlight(mask, step)
            if (!startStep(cur, step)) {
                container.status = TourStepContainer.Status.STEP_FAIL
                break
            }
            step.tracking()
            container.nextStep()
        }
        if (container.isAllStepDone) {
            container.status = TourStepContainer.Status.SUCCESS
            LogUtil.d { "tour type: ${container.tourType} all step done" }
            mTourResult.postValue(Event(Pair(container.tourType, RESULT_SUCCESS)))
            // The container's end hook runs at most once, and its return value is ignored.
            if (!container.containerEndDone) {
                ViewHelper.topActivity()?.let { endContainer(it, container) }
                container.containerEndDone = true
            }
        } else {
            LogUtil.d { "step cancel or error:${container.status} ${container.completedStepCount}" }
            mTourResult.postValue(Event(Pair(container.tourType, RESULT_CANCEL)))
        }
    }

    /**
     * The highlight is cleared when the step has no mask, or when the overlay is permanent. If the
     * step shows a mask and the overlay is not permanent, the highlight stays.
     */
    internal suspend fun checkClearHighlight(mask: EdmGuideView, step: TourStep) {
        if (!step.showMask) {
            withUI { mask.cleanHighlightArea() }
        } else {
            if (mask.isPermanentOverlay) {
                withUI { mask.cleanHighlightArea() }
            }
        }
    }

    /**
     * A missing hook or a null result counts as success. Only StepResult.SUCCESS passes, so FAIL
     * or CANCEL gives false. The same rule applies to endContainer, prepareStep and backStep.
     */
    internal suspend fun prepareContainer(context: Context, step: TourStepContainer): Boolean {
        val func = step.prepare ?: return true
        return (func(context, step) ?: return true) == StepResult.SUCCESS
    }

    internal suspend fun endContainer(context: Context, step: TourStepContainer): Boolean {
        val func = step.end ?: return true
        return (func(context, step) ?: return true) == StepResult.SUCCESS
    }

    internal suspend fun prepareStep(context: Context, step: TourStep): Boolean {
        val func = step.prepare ?: return true
        return (func(context, step) ?: return true) == StepResult.SUCCESS
    }

    /**
     * Stores the result on the step because doPrepareStep reads it afterwards to choose between
     * PREPARE_FAIL and PREPARE_CANCEL.
     */
    internal suspend fun startStep(context: Context, step: TourStep): Boolean {
        val func = step.action ?: return true
        val result = func(context, step) ?: return true
        step.result = result
        return result == StepResult.SUCCESS
    }

    internal suspend fun backStep(context: Context, step: TourStep): Boolean {
        val func = step.back ?: return true
        return (func(context, step) ?: return true) == StepResult.SUCCESS
    }

    /**
     * Suspends on the UI thread until one of the three callbacks fires. The isActive checks mean
     * only the first callback resumes the coroutine, and later ones are ignored.
     */
    internal suspend fun showTipView(context: Context, stepTip: TourStepTip): Int {
        return withUI {
            suspendCancellableCoroutine<Int> { cont ->
                viewShower.showTipView(context, stepTip, {
                    if (cont.isActive) {
                        cont.resume(STEP_NEXT)
                    }
                }, {
                    if (cont.isActive) {
                        cont.resume(STEP_BACK)
                    }
                }, {
                    if (cont.isActive) {
                        cont.resume(STEP_CANCEL)
                    }
                })
            }
        }
    }

    /**
     * The seam between the tour logic and its views. It is swappable through viewShower and
     * defaults to TourStepViewShower.
     */
    interface IViewShower {
        fun createMask(activity: Activity?): EdmGuideView?

        fun showTipView(context: Context, tourStepTip: TourStepTip, next: () -> Unit, back: () -> Unit, cancel: () -> Unit)

        fun destroyMask(activity: Activity?)
    }
}
