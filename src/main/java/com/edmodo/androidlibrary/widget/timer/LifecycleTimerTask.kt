/*
 * Timer task that follows a LifecycleOwner: it starts on resume, stops on stop and destroys itself
 * through TimerClock on destroy. The owner is held weakly; if it has already been collected, no
 * observer is added.
 */
package com.edmodo.androidlibrary.widget.timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

internal class LifecycleTimerTask(config: TimerTaskConfig) : DefaultTimerTask(config) {

    private val lifecycleOwnerHolder = config.lifecycleOwner?.let {
        WeakReference<LifecycleOwner>(it)
    }

    override fun createTimer() {
        super.createTimer()
        // Registered on the next main-loop pass so the task is already stored when resume is dispatched.
        Handler(Looper.getMainLooper()).post {
            lifecycleOwnerHolder?.get()?.let { owner ->
                owner.lifecycle?.addObserver(
                    LifecycleRunnableObserver(
                        owner.lifecycle
                    )
                )
            }
        }
    }

    /**
     * Every event goes through TimerClock by task id, so it has an effect only while the task is
     * registered there.
     */
    private inner class LifecycleRunnableObserver(private val lifecycle: Lifecycle?) :
        LifecycleObserver {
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
            // The observer removes itself first, so no later event reaches the destroyed task.
            lifecycle?.removeObserver(this)
            TimerClock.destory(taskId)
        }
    }
}
