package com.edmodo.androidlibrary.widget.timer

/**
 * A timer's state when it changed: the time left (ms) and the status code (the TIMER_STATUS_*
 * codes of [DefaultTimerTask]).
 */
class TimerTaskStatus(val timeRemaining: Long = 0, val code: Int)
