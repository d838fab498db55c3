package com.edmodo.app.util.timer

/**
 * 时间倒记状态
 */
class TimerTaskStatus(val timeRemaining: Long = 0, val code: Int)
