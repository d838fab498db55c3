/*
 * Holds a tour's ordered pre-steps and steps, each read through a cursor index. Callers add steps,
 * read preStep or step, and move the cursors with nextPreStep, nextStep and backStep. Status and
 * the prepare/end flags are set from outside, and finish reports the current status to onFinish.
 */
package com.edmodo.app.page.launch.navigation.tour.data

import android.app.Activity
import android.content.Context

import com.edmodo.app.model.datastructure.stream.tours.TourItem

/**
 * Tour Step Container
 * @param tourType tour 타입
 * @param prepare tour 시작전 준비, null 이면 필요 없음
 * @param cancelable true 이면 취소 가능
 * @param end tour 종료 작업, null 이면 필요 없음
 */
class TourStepContainer(
        var tourType: TourItem,
        val prepare: (suspend (Context, TourStepContainer) -> StepResult)? = null,
        var cancelable: Boolean = true,
        val end: (suspend (Context, TourStepContainer) -> StepResult)? = null) {
    private val steps = mutableListOf<TourStep>()
    private val preSteps = mutableListOf<TourStep>()
    private val interestActivitys = mutableListOf<Class<out Activity>>()
    /**
     * stepIndex also serves as completedStepCount. backStep can drive it below zero; step then
     * returns null and hasStep is false.
     */
    private var stepIndex = 0
    private var preStepIndex = 0
    var containerPrepareDone = false
    var containerEndDone = false
    var onFinish: ((TourStepContainer.Status) -> Unit)? = null
    var payload: Any? = null

    var status: Status = TourStepContainer.Status.INIT

    enum class Status {
        SUCCESS,            // 성공
        CANCEL,             // 취소
        VIEW_FAIL,          // view 접근 실패
        PREPARE_ING,        // container 준비 중
        STEP_ING,           // step 진행 중
        STEP_FAIL,          // step fail
        PREPARE_FAIL,       // container prepare fail
        PREPARE_CANCEL,     // container prepare cancel
        INIT                // 시작 전
    }

    /**
     * Only the step lists and cursors are reset. Status, the done flags, interest classes,
     * onFinish and payload are kept.
     */
    fun clear() {
        preSteps.clear()
        steps.clear()
        preStepIndex = 0
        stepIndex = 0
    }

    fun addPreStep(step: TourStep) {
        preSteps.add(step)
        // Setting parent lets each step reach its container.
        step.parent = this
    }

    fun addStep(step: TourStep) {
        steps.add(step)
        step.parent = this
    }

    fun nextPreStep() {
        ++preStepIndex
    }

    fun nextStep() {
        ++stepIndex
    }

    fun backStep() {
        --stepIndex
    }

    val preStep: TourStep?
        get() = preSteps.getOrNull(preStepIndex)

    val step: TourStep?
        get() = steps.getOrNull(stepIndex)

    val hasPreStep: Boolean
        get() = preStepIndex >= 0 && preSteps.size > preStepIndex

    val hasStep: Boolean
        get() = stepIndex >= 0 && steps.size > stepIndex

    val stepCount: Int
        get() = steps.size

    val completedStepCount: Int
        get() = stepIndex

    /**
     * With 3 steps this is true after three nextStep calls. With no steps it is true at once.
     * Advancing past the end makes it false again.
     */
    val isAllStepDone: Boolean
        get() = completedStepCount == stepCount

    val isPreStepDone: Boolean
        get() = preStepIndex == preSteps.size

    /**
     * Copies the container's cancelable onto steps already added. Steps added later keep their own
     * value.
     */
    fun syncControl() {
        preSteps.forEach { it.cancelable = cancelable }
        steps.forEach { it.cancelable = cancelable }
    }

    fun interest(activitys: List<Class<out Activity>>) {
        interestActivitys.clear()
        interestActivitys.addAll(activitys)
    }

    fun isInterest(clazz: Class<out Activity>?): Boolean = if (clazz != null) interestActivitys.contains(clazz) else false

    /**
     * Matches the exact runtime class only, so subclasses of an interest class do not count.
     */
    fun isInterest(activity: Activity?): Boolean = activity != null && interestActivitys.any { it == activity.javaClass }

    /**
     * Does nothing if onFinish is unset.
     */
    fun finish() {
        onFinish?.invoke(status)
    }
}
