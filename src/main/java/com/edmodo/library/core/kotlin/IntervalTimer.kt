/*
 * Throttles repeated actions: checkInterval accepts a call, and records its time, only once more
 * than the interval has passed since the last accepted call.
 */
package com.edmodo.library.core.kotlin

/**
 *
 * @param [defaultIntervalMilliSeconds] default milliseconds to check the interval
 */
class IntervalTimer(private val defaultIntervalMilliSeconds: Long = 0L) {
  private var lastClickTime: Long = -1L

  fun checkInterval(interval: Long = defaultIntervalMilliSeconds): Boolean {
    // Math.abs also accepts the call if the clock moved backwards.
    if (Math.abs(System.currentTimeMillis() - lastClickTime) > interval) {
      lastClickTime = System.currentTimeMillis()
      return true
    }
    return false
  }
}
