package com.edmodo.app.util.timer

/**
 * 倒计时回调
 */
class TimerIntervalEvent(val taskId: String?, val status: TimerTaskStatus)
