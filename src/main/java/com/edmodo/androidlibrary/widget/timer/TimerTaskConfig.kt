package com.edmodo.androidlibrary.widget.timer

import androidx.lifecycle.LifecycleOwner

/**
 * How a timer runs: counting down from [totalTime] (or up to it when not [isReverse]), reporting
 * every [timeNotifyStep] ms through [callback]. With a [listener] the timer follows that
 * lifecycle (started on resume, stopped on stop, ended on destroy).
 */
class TimerTaskConfig(
    val isReverse: Boolean = true,
    val totalTime: Long = 0,
    val timeNotifyStep: Long = 1000,
    val keepTimerWhenStop: Boolean = true,
    var callback: TimerCallback = DefaultTimerCallback(),
    val listener: LifecycleOwner? = null
) {
    /** The time the timer runs for (ms). */
    val timeLimit: Long
        get() = totalTime

    /** The lifecycle the timer follows, if any. */
    val lifecycleOwner: LifecycleOwner?
        get() = listener

    /** The time shown before the timer starts: all of it when counting down, none when counting up. */
    val initRemainTime: Long
        get() = if (isReverse) totalTime else 0L
}
