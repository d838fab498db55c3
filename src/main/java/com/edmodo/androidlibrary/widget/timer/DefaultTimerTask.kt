/*
 * Drives one countdown or count-up timer through created, running, paused, stopped and destroyed
 * states, and reports each change to the configured callback as a TimerTaskStatus. The
 * InnerHanderTimer is created on the first start and reused on later starts; its tick and finish
 * callbacks feed runningTimer and endTimer. Stopping records an elapsed-realtime stamp. When
 * keepTimerWhenStop is set, the next start subtracts the time spent stopped. Start, pause, stop
 * and destroy each do nothing when the task is already in that state, so repeated calls send no
 * duplicate update.
 */
package com.edmodo.androidlibrary.widget.timer

import android.os.SystemClock
import com.edmodo.app.util.timer.TimerTaskStatus
import java.util.UUID

internal open class DefaultTimerTask(private val config: TimerTaskConfig) : TimerTask {

    companion object {
        const val TIMER_STATUS_CREATE = 0
        const val TIMER_STATUS_RUNNING = 1
        const val TIMER_STATUS_FINISHED = 2
        const val TIMER_STATUS_PAUSED = 3
        const val TIMER_STATUS_STOPDE = 4
        const val TIMER_STATUS_DESTROY = 5
    }

    /**
     * Null until read or set; getTaskId then fills it with a random UUID, so the id stays the same
     * once read.
     */
    private var taskIdValue: String? = null
    private var timerStatus = TIMER_STATUS_CREATE
    private var countdownTimer: InnerHanderTimer? = null
    /**
     * Elapsed-realtime milliseconds of the last stop or catch-up; 0 means no stop was recorded,
     * which turns off the catch-up in recaculateTimerDiff.
     */
    private var lastTimestamp = 0L

    override fun getTaskId(): String {
        if (taskIdValue == null) {
            taskIdValue = UUID.randomUUID().toString()
        }
        return taskIdValue!!
    }

    override fun setTaskId(taskId: String?) {
        this.taskIdValue = taskId
    }

    override fun createTimer() {
        this.timerStatus = TIMER_STATUS_CREATE
        sendTimer(TimerTaskStatus(config.initRemainTime, timerStatus))
    }

    override fun startTimer() {
        // Any pending tick of an existing timer is cancelled first, so restarting after a pause or
        // stop leaves only one tick scheduled.
        if (timerStatus != TIMER_STATUS_RUNNING) {
            countdownTimer?.stop()
            if (countdownTimer == null) {
                countdownTimer = InnerHanderTimer(
                    config.timeLimit,
                    config.timeNotifyStep,
                    config.isReverse, object : InnerHanderTimer.InnerHandlerTimerCallback {
                        override fun onPreciseTimerTick(remainingTime: Long) {
                            this@DefaultTimerTask.runningTimer(remainingTime)
                        }

                        override fun onPreciseTimerFinished(remainingTime: Long) {
                            this@DefaultTimerTask.endTimer(remainingTime)
                            // Also stops the task through TimerClock, so a registered task that
                            // finishes ends in the stopped state with lastTimestamp stamped.
                            TimerClock.stop(taskId)
                        }
                    }
                )
            }
            // Must run before runningTimer, because the catch-up only applies while the status is
            // still stopped.
            recaculateTimerDiff()
            // Reports the current value at once, before the first delayed tick.
            runningTimer(countdownTimer?.remaining ?: 0L)
            countdownTimer?.start()
        }
    }

    private fun runningTimer(remainingTime: Long) {
        this.timerStatus = TIMER_STATUS_RUNNING
        sendTimer(TimerTaskStatus(remainingTime, timerStatus))
    }

    private fun endTimer(remainingTime: Long) {
        this.timerStatus = TIMER_STATUS_FINISHED
        sendTimer(TimerTaskStatus(remainingTime, timerStatus))
    }

    override fun pauseTimer() {
        if (timerStatus != TIMER_STATUS_PAUSED) {
            this.timerStatus = TIMER_STATUS_PAUSED
            this.countdownTimer?.pause()
            // The timer's pause may itself report finished when its total or interval is zero or
            // negative.
            sendTimer(TimerTaskStatus(this.countdownTimer?.remaining ?: 0L, timerStatus))
        }
    }

    override fun stopTimer() {
        if (timerStatus != TIMER_STATUS_STOPDE) {
            // Stamped before stopping so the next start can measure how long the timer stayed
            // stopped.
            recordLastTimeStamp()
            this.timerStatus = TIMER_STATUS_STOPDE
            this.countdownTimer?.stop()
            sendTimer(TimerTaskStatus(this.countdownTimer?.remaining ?: 0L, timerStatus))
        }
    }

    override fun destoryTimer() {
        if (timerStatus != TIMER_STATUS_DESTROY) {
            // When not already stopped, this sends a stopped update before the destroyed one. The
            // timer is dropped only after the final report, so that report still carries the
            // remaining value.
            stopTimer()
            this.timerStatus = TIMER_STATUS_DESTROY
            sendTimer(TimerTaskStatus(this.countdownTimer?.remaining ?: 0L, timerStatus))
            this.countdownTimer = null
        }
    }

    override fun sendTimer(status: TimerTaskStatus) {
        this.config.callback.exec(taskId, status)
    }

    /**
     * Before the first start, totalTime falls back to the config limit, remainingTime and interval
     * are null and isReverse is true. lastTimestamp holds the current clock, not the stop stamp.
     */
    override fun obtainPersistenceData(): TimerPersistenceData {
        val data = TimerPersistenceData(
            taskId = taskId,
            totalTime = countdownTimer?.totalTime ?: config.timeLimit,
            remainingTime = countdownTimer?.remaining,
            interval = countdownTimer?.interval,
            status = timerStatus,
            isReverse = countdownTimer?.isReverse ?: true,
            lastTimestamp = SystemClock.elapsedRealtime(),
            keepTimerWhenStop = config.keepTimerWhenStop
        )
        return data
    }

    private fun recaculateTimerDiff() {
        if (lastTimestamp > 0 && this.config.keepTimerWhenStop && timerStatus == TIMER_STATUS_STOPDE) {
            // For a countdown stopped with 30000 ms left and started 5000 ms later, 25000 ms
            // remain. The stamp is then refreshed.
            val interval = SystemClock.elapsedRealtime() - lastTimestamp
            this.countdownTimer?.decreaseRemaining(interval)
            recordLastTimeStamp()
        }
    }

    private fun recordLastTimeStamp() {
        lastTimestamp = SystemClock.elapsedRealtime()
    }

}
