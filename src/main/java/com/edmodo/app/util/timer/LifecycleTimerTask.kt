/*
 * Lets a lifecycle owner drive a DefaultTimerTask through TimerClock by task id: resume starts the
 * task, stop stops it and destroy destroys it. The owner is held weakly, and the observer is added
 * only after createTimer. A task whose owner is missing or already collected must be driven by
 * hand.
 */
package com.edmodo.app.util.timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

class LifecycleTimerTask(
        config: TimerTaskConfig
) : DefaultTimerTask(config) {

    private val lifecycleOwnerHolder = if (config.lifecycleOwner != null) {
        WeakReference<LifecycleOwner>(config.lifecycleOwner)
    } else {
        null
    }

    override fun createTimer() {
        super.createTimer()
        // Registered on the next main-loop pass so the task is already stored when resume is dispatched.
        Handler(Looper.getMainLooper()).post {
            lifecycleOwnerHolder?.get()?.let {
                it.lifecycle?.addObserver(LifecycleRunnableObserver(it.lifecycle))
            }
        }
    }

    private inner class LifecycleRunnableObserver(private val lifecycle: Lifecycle?) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        internal fun onResume() {
            TimerClock.start(taskId)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        internal fun onStop() {
            TimerClock.stop(taskId)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        internal fun onDestroy() {
            // The observer removes itself first, so no later events reach TimerClock for this id.
            lifecycle?.removeObserver(this)
            TimerClock.destory(taskId)
        }
    }

}
