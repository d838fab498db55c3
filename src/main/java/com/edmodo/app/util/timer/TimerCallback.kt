/*
 * Receives each status that a timer task sends, together with its task id.
 */
package com.edmodo.app.util.timer

interface TimerCallback {
    fun exec(taskId: String?, status: TimerTaskStatus)
}
