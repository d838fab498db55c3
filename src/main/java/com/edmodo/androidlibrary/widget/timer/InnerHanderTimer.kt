/*
 * Step-based timer on Android Handlers. It lowers an internal remaining value by a fixed interval
 * per step and reports through a callback posted to the main looper. Each step reposts itself
 * after the smaller of the interval and what is left, so the last step is shorter. When nothing
 * remains it stops and reports a final tick, then finished. The remaining property gives the
 * internal value for countdowns and the elapsed amount for count-ups.
 */
package com.edmodo.androidlibrary.widget.timer

import android.os.Handler
import android.os.Looper

/**
 * <p> 计时器，不保证精度。<p/>
 */
internal class InnerHanderTimer(
    val totalTime: Long,
    val interval: Long,
    val isReverse: Boolean = true,
    val callback: InnerHandlerTimerCallback
) {

    private var internalRemaining: Long = totalTime
    /**
     * Handler() binds to the looper of the constructing thread, so the timer must be built on a
     * thread that has one.
     */
    private val handler = Handler()
    private val runnable = object : Runnable {
        override fun run() {
            caculateRemainTime()
            if (hasRemain()) {
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        callback.onPreciseTimerTick(remaining)
                    }
                })
                // With totalTime 3500 and interval 1000, the delays are 1000, 1000, 1000 and 500,
                // reporting 2500, 1500 and 500, then 0 and finished.
                handler.postDelayed(this, minOf(interval, internalRemaining))
            } else {
                stop()
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        callback.onPreciseTimerTick(remaining)
                        callback.onPreciseTimerFinished(remaining)
                    }
                })
            }
        }
    }

    val remaining: Long
        get() {
            if (isReverse) {
                return internalRemaining
            }
            return (totalTime - internalRemaining)
        }

    private fun caculateRemainTime() {
        // Never below zero, so the last step reports exactly the end.
        internalRemaining = (internalRemaining - interval).coerceAtLeast(0L)
    }

    private fun hasRemain(): Boolean {
        return internalRemaining > 0
    }

    /**
     * start a timer
     */
    fun start() {
        // A zero or negative total or interval, or nothing left, reports finished at once on the
        // calling thread instead of via the main looper.
        if (totalTime > 0 && interval > 0 && hasRemain()) {
            handler.postDelayed(runnable, minOf(interval, internalRemaining))
        } else {
            callback.onPreciseTimerFinished(remaining)
        }
    }

    /**
     * pause a timer
     */
    fun pause() {
        // A zero or negative total or interval reports finished here too; any pending step is
        // cancelled either way.
        if (totalTime <= 0 || interval <= 0) {
            callback.onPreciseTimerFinished(remaining)
        }
        handler.removeCallbacks(runnable)
    }

    /**
     * stop a timer
     */
    fun stop() {
        handler.removeCallbacks(runnable)
    }

    fun decreaseRemaining(value: Long) {
        // Can take the value below zero, in which case start reports finished at once.
        this.internalRemaining -= value
    }

    internal interface InnerHandlerTimerCallback {
        fun onPreciseTimerTick(remainingTime: Long)
        fun onPreciseTimerFinished(remainingTime: Long)
    }

}
