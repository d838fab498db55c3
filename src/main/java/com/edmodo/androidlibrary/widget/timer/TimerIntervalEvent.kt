package com.edmodo.androidlibrary.widget.timer

/**
 * Carries one status change of one task.
 */
class TimerIntervalEvent(val taskId: String?, val status: TimerTaskStatus)
