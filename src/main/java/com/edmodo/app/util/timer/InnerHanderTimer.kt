/*
 * Counts down in interval steps on a Handler and delivers each tick and the finish on the main
 * thread. When not reversed, it reports elapsed time instead of remaining time.
 */
package com.edmodo.app.util.timer

import android.os.Handler
import android.os.Looper

/**
 * Handler based timer that ticks every [interval] until [totalTime] is used up.
 *
 * [DefaultTimerTask] wraps it and records elapsed-realtime timestamps
 * to keep the status of the timer in sync.
 */
class InnerHanderTimer(
        val totalTime: Long,
        val interval: Long,
        val isReverse: Boolean = true,
        val callback: InnerHandlerTimerCallback
) {

    private var internalRemaining = totalTime

    /**
     * Bound to the looper of the thread that constructs the timer, so that thread must have a
     * looper.
     */
    private val handler = Handler()

    /**
     * The step is subtracted before the check. Example: with total 2500 and interval 1000, ticks
     * report 1500 and then 500. The last post waits only 500 ms, remaining clamps to 0, and
     * tick(0) and finished(0) follow.
     */
    private val runnable = object : Runnable {
        override fun run() {
            caculateRemainTime()
            if (hasRemain()) {
                Handler(Looper.getMainLooper()).post {
                    callback.onPreciseTimerTick(remaining)
                }
                handler.postDelayed(this, minOf(interval, internalRemaining))
            } else {
                stop()
                Handler(Looper.getMainLooper()).post {
                    callback.onPreciseTimerTick(remaining)
                    callback.onPreciseTimerFinished(remaining)
                }
            }
        }
    }

    interface InnerHandlerTimerCallback {
        fun onPreciseTimerTick(remainingTime: Long)
        fun onPreciseTimerFinished(remainingTime: Long)
    }

    /**
     * When not reversed this is the elapsed time. For example, it is 1000 of a 5000 total when
     * 4000 are left.
     */
    val remaining: Long get() {
        return if (isReverse) {
            internalRemaining
        }
        else {
            totalTime - internalRemaining
        }
    }

    private fun caculateRemainTime() {
        internalRemaining = (internalRemaining - interval).coerceAtLeast(0L)
    }

    private fun hasRemain(): Boolean {
        return internalRemaining > 0
    }

    fun start() {
        // A zero or negative length or step, or nothing left, reports finished at once on the
        // calling thread, without scheduling anything.
        if (totalTime <= 0L || interval <= 0L || !hasRemain()) {
            callback.onPreciseTimerFinished(remaining)
            return
        }
        handler.postDelayed(runnable, minOf(interval, internalRemaining))
    }

    fun pause() {
        if (totalTime <= 0L || interval <= 0L) {
            callback.onPreciseTimerFinished(remaining)
        }
        handler.removeCallbacks(runnable)
    }

    fun stop() {
        handler.removeCallbacks(runnable)
    }

    fun decreaseRemaining(value: Long) {
        internalRemaining -= value
    }

}
