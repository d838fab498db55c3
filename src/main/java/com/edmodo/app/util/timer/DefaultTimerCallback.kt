/*
 * Posts every timer status to the default EventBus as a TimerIntervalEvent.
 */
package com.edmodo.app.util.timer

import org.greenrobot.eventbus.EventBus

class DefaultTimerCallback : TimerCallback {
    override fun exec(taskId: String?, status: TimerTaskStatus) {
        EventBus.getDefault().post(TimerIntervalEvent(taskId, status))
    }
}
