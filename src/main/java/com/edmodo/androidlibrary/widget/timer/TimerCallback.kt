/*
 * Receives each timer status update together with the id of the task that sent it.
 */
package com.edmodo.androidlibrary.widget.timer

import com.edmodo.app.util.timer.TimerTaskStatus

interface TimerCallback {
    fun exec(taskId: String?, status: TimerTaskStatus)
}
