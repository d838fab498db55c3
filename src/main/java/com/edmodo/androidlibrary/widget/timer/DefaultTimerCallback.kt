/*
 * Forwards every timer status update to the default EventBus as a TimerIntervalEvent carrying the
 * task id.
 */
package com.edmodo.androidlibrary.widget.timer

import com.edmodo.app.util.timer.TimerTaskStatus
import org.greenrobot.eventbus.EventBus

class DefaultTimerCallback : TimerCallback {
    override fun exec(taskId: String?, status: TimerTaskStatus) {
        EventBus.getDefault().post(TimerIntervalEvent(taskId, status))
    }

}
