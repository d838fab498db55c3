/*
 * Runs one countdown or count-up for a task id on an InnerHanderTimer and reports every state
 * change as a TimerTaskStatus through the config's callback. Each public state method returns
 * early when the status already matches. With keepTimerWhenStop set, the time spent stopped is
 * subtracted on the next start.
 */
package com.edmodo.app.util.timer

import android.os.SystemClock
import java.util.UUID

open class DefaultTimerTask(
        private val config: TimerTaskConfig
) : TimerTask {

    private var mTaskId: String? = null

    /**
     * 0 created, 1 running, 2 ended, 3 paused, 4 stopped, 5 destroyed
     */
    private var timerStatus = 0

    private var lastTimestamp = 0L

    private var countdownTimer: InnerHanderTimer? = null

    /**
     * The first read generates a random UUID and keeps it, so the id stays stable unless it is
     * reassigned.
     */
    override var taskId: String
        get() {
            var id = mTaskId
            if (id == null) {
                id = UUID.randomUUID().toString()
                mTaskId = id
            }
            return id
        }
        set(value) {
            mTaskId = value
        }

    override fun createTimer() {
        timerStatus = 0
        sendTimer(TimerTaskStatus(config.getInitRemainTime(), timerStatus))
    }

    override fun startTimer() {
        if (timerStatus == 1) return
        // 1.stop old timer
        countdownTimer?.stop()
        // 2.create the timer if there is none yet
        if (countdownTimer == null) {
            // Created once per task, and again after destoryTimer clears it, so a paused or
            // stopped timer resumes from its remaining time.
            countdownTimer = InnerHanderTimer(
                    config.timeLimit,
                    config.timeNotifyStep,
                    config.isReverse,
                    object : InnerHanderTimer.InnerHandlerTimerCallback {
                        override fun onPreciseTimerTick(remainingTime: Long) {
                            runningTimer(remainingTime)
                        }

                        override fun onPreciseTimerFinished(remainingTime: Long) {
                            endTimer(remainingTime)
                            TimerClock.stop(taskId)
                        }
                    }
            )
        }
        // 3.notify the new status of timer for clients
        recaculateTimerDiff()
        // Example: the timer is stopped with 20,000 ms left and restarted 3,000 ms later with
        // keepTimerWhenStop set. The running status sent here then carries 17,000 for a reverse
        // timer.
        val remainTime = countdownTimer?.remaining ?: 0L
        runningTimer(remainTime)
        // 4.start the new timer with the remain time after step 3
        countdownTimer?.start()
    }

    private fun runningTimer(remainingTime: Long) {
        timerStatus = 1
        sendTimer(TimerTaskStatus(remainingTime, timerStatus))
    }

    private fun endTimer(remainingTime: Long) {
        timerStatus = 2
        sendTimer(TimerTaskStatus(remainingTime, timerStatus))
    }

    override fun pauseTimer() {
        if (timerStatus == 3) return
        timerStatus = 3
        countdownTimer?.pause()
        sendTimer(TimerTaskStatus(countdownTimer?.remaining ?: 0L, timerStatus))
    }

    override fun stopTimer() {
        if (timerStatus == 4) return
        recordLastTimeStamp()
        timerStatus = 4
        countdownTimer?.stop()
        sendTimer(TimerTaskStatus(countdownTimer?.remaining ?: 0L, timerStatus))
    }

    override fun destoryTimer() {
        if (timerStatus == 5) return
        // Unless the timer was already stopped, destroying emits a stopped status and then a
        // destroyed status.
        stopTimer()
        timerStatus = 5
        sendTimer(TimerTaskStatus(countdownTimer?.remaining ?: 0L, timerStatus))
        // With the timer dropped, the next startTimer builds a fresh one from the full time limit.
        countdownTimer = null
    }

    override fun sendTimer(status: TimerTaskStatus) {
        config.callback.exec(taskId, status)
    }

    /**
     * If there is no timer, the total falls back to the config limit, remaining and interval are
     * null, and the direction defaults to reverse.
     */
    override fun obtainPersistenceData(): TimerPersistenceData {
        return TimerPersistenceData(
                taskId,
                countdownTimer?.totalTime ?: config.timeLimit,
                countdownTimer?.remaining,
                countdownTimer?.interval,
                timerStatus,
                countdownTimer?.isReverse ?: true,
                SystemClock.elapsedRealtime(),
                config.keepTimerWhenStop
        )
    }

    private fun recaculateTimerDiff() {
        // Applies only when resuming from the stopped state with a recorded stop time. A pause
        // never takes this path, so paused time is not subtracted.
        if (lastTimestamp > 0 &&
                config.keepTimerWhenStop &&
                timerStatus == 4)  {
            val diff = SystemClock.elapsedRealtime() - lastTimestamp
            countdownTimer?.decreaseRemaining(diff)
            recordLastTimeStamp()
        }
    }

    private fun recordLastTimeStamp() {
        lastTimestamp = SystemClock.elapsedRealtime()
    }

}
