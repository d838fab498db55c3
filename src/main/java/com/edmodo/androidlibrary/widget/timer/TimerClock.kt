/*
 * Global registry that creates timer tasks, keys them by task id and passes start, pause, stop and
 * destroy calls on to them. apply picks the lifecycle-aware task when the config has an owner,
 * creates it, stores it and returns its id. Every other call does nothing for an unknown id. It
 * can also save a task snapshot into a Bundle under a fixed key and read it back.
 */
package com.edmodo.androidlibrary.widget.timer

import android.os.Bundle
import java.util.HashMap
import kotlin.jvm.JvmStatic

/**
 * <p> 时钟控制<p/>
 */
object TimerClock {

    private val taskContainer: MutableMap<String?, TimerTask> = HashMap()

    @JvmStatic
    fun apply(config: TimerTaskConfig): String {
        val task: TimerTask = if (config.lifecycleOwner != null) {
            LifecycleTimerTask(config)
        } else {
            DefaultTimerTask(
                config
            )
        }
        // createTimer runs before the task is stored, which is why a lifecycle task posts its
        // observer registration to a later loop pass.
        task.createTimer()
        taskContainer[task.taskId] = task
        return task.taskId
    }

    @JvmStatic
    private fun remove(taskId: String?) {
        val task = getTask(taskId)
        if (task != null) {
            taskContainer.remove(taskId)
        }
    }

    @JvmStatic
    fun start(taskId: String?) {
        getTask(taskId)?.startTimer()
    }

    @JvmStatic
    fun pause(taskId: String?) {
        getTask(taskId)?.pauseTimer()
    }

    @JvmStatic
    fun stop(taskId: String?) {
        getTask(taskId)?.stopTimer()
    }

    @JvmStatic
    fun destory(taskId: String?) {
        val task = getTask(taskId)
        // The entry is removed first, then the task is destroyed through the reference taken
        // above.
        remove(taskId)
        task?.destoryTimer()
    }

    @JvmStatic
    fun clear() {
        // iterate over a copy, destory() removes entries from the map
        taskContainer.keys.toList().forEach { key ->
            destory(key)
        }
        taskContainer.clear()
    }

    @JvmStatic
    fun persistence(bundle: Bundle?, taskId: String?) {
        // Nothing is written when the id is unknown or the bundle is null.
        val data = getTask(taskId)?.obtainPersistenceData()
        if (data != null) {
            bundle?.putParcelable(TIMER_TASK_DATA, data)
        }
    }

    @JvmStatic
    fun restore(bundle: Bundle?): TimerPersistenceData? {
        // Only reads the snapshot back; no task is registered again.
        return bundle?.getParcelable<TimerPersistenceData>(TIMER_TASK_DATA)
    }

    @JvmStatic
    fun hasAttach(taskId: String?): Boolean {
        return getTask(taskId) != null
    }

    @JvmStatic
    fun size(): Int {
        return taskContainer.size
    }

    private fun getTask(taskId: String?): TimerTask? {
        return taskContainer[taskId]
    }

    private const val TIMER_TASK_DATA = "timer_task_data"
}
