/*
 * Event posted for each timer status update, pairing the task id with its status.
 */
package com.edmodo.androidlibrary.widget.timer

import com.edmodo.app.util.timer.TimerTaskStatus

class TimerIntervalEvent(val taskId: String?, val status: TimerTaskStatus)
