package com.edmodo.app.page.launch.navigation.tour.data

import android.content.Context

import com.edmodo.app.track.EmptySender

/**
 * Tour Step
 * @param desc View 설정
 * @param prepare action 수행 전 준비
 * @param action view에서 클릭 했을때 action
 * @param back step back 할때 작업
 * @param showMask 마스크 표시 여부
 * @param padding view 크기 padding
 * @param nextOnHighlight true 이면 highlight 클릭한 경우 다음 step 진행
 * @param nextOnOverlay true 이면 overlay 클릭한 경우 다음 step 진행
 * @param cancelable true 이면 취소 가능
 * @param result step 수행결과
 */
class TourStep(
        val desc: ViewDesc = ViewDesc.NoDesc(),
        val tipInfo: ITipInfo = Empty,
        val prepare: (suspend (Context, TourStep) -> StepResult)? = null,
        val action: (suspend (Context, TourStep) -> StepResult)? = null,
        val back: (suspend (Context, TourStep) -> StepResult)? = null,
        val showMask: Boolean = true,
        val padding: Padding = Padding.DEFAULT,
        val tipPadding: Padding? = null,
        val nextOnHighlight: Boolean = false,
        val nextOnOverlay: Boolean = false,
        var cancelable: Boolean = true,
        var result: StepResult = StepResult.UNKNOWN
) {
    /**
     * Set by TourStepContainer.addStep or addPreStep; stays null until the step is added to a
     * container.
     */
    var parent: TourStepContainer? = null
    private var trackOnAction: EmptySender? = null

    object Empty : ITipInfo

    interface ITipInfo

    /**
     * Returns this so the tracker can be chained onto the constructor call.
     */
    fun tracker(sender: EmptySender) : TourStep {
        this.trackOnAction = sender
        return this
    }

    /**
     * Does nothing when no tracker was attached.
     */
    fun tracking() {
        trackOnAction?.send()
    }
}
