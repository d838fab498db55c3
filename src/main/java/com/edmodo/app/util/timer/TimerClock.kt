/*
 * Keeps a process-wide registry of timer tasks keyed by taskId. apply picks the lifecycle-bound or
 * the default implementation depending on whether the config has a lifecycleOwner, creates the
 * timer and registers it. The start, pause and stop calls look the task up by id and do nothing
 * for an unknown or null id. persistence and restore pass a TimerPersistenceData through a Bundle
 * under one fixed key.
 */
package com.edmodo.app.util.timer

import android.os.Bundle

/**
 * 倒计时调度器，创建，启动，暂停全部交给它来调度，你注意处理监听事件就好
 */
object TimerClock {

  private const val TIMER_TASK_DATA = "timer_task_data"

  private val taskContainer = mutableMapOf<String, TimerTask>()

  /**
   * 将倒计时应用于此，返回taskId 可以用来对此倒计时进行控制
   */
  @JvmStatic
  fun apply(config: TimerTaskConfig): String {
    val task: TimerTask = if (config.lifecycleOwner != null) {
      LifecycleTimerTask(config)
    } else {
      DefaultTimerTask(config)
    }
    // The timer is created before it is registered, so if createTimer throws, no id is stored.
    task.createTimer()
    taskContainer[task.taskId] = task
    return task.taskId
  }

  /**
   * 移除
   */
  @JvmStatic
  private fun remove(taskId: String?) {
    val task = getTask(taskId)
    if (task != null) {
      taskContainer.remove(taskId)
    }
  }

  /**
   * 开始倒计时
   */
  @JvmStatic
  fun start(taskId: String?) {
    getTask(taskId)?.startTimer()
  }

  /**
   * 暂停这个taskId 倒计时
   */
  @JvmStatic
  fun pause(taskId: String?) {
    getTask(taskId)?.pauseTimer()
  }

  /**
   * 停止这个taskId 倒计时
   */
  @JvmStatic
  fun stop(taskId: String?) {
    getTask(taskId)?.stopTimer()
  }

  /**
   * 销毁
   */
  @JvmStatic
  fun destory(taskId: String?) {
    val task = getTask(taskId)
    // The task is unregistered before it is destroyed, so a lookup by this id during destoryTimer
    // already finds nothing.
    remove(taskId)
    task?.destoryTimer()
  }

  /**
   * 全部销毁
   */
  @JvmStatic
  fun clear() {
    // 复制键集合，destory 会从 taskContainer 中移除元素
    taskContainer.keys.toList().forEach {
      destory(it)
    }
    taskContainer.clear()
  }

  /**
   * 持久化
   */
  @JvmStatic
  fun persistence(bundle: Bundle?, taskId: String?) {
    val dataWrapper = getTask(taskId)?.obtainPersistenceData()
    if (dataWrapper != null && bundle != null) {
      // The key is fixed, so saving a second task into the same Bundle replaces the first.
      bundle.putParcelable(TIMER_TASK_DATA, dataWrapper)
    }
  }

  /**
   * 还原意外销毁的任务状态
   */
  @JvmStatic
  fun restore(bundle: Bundle?): TimerPersistenceData? {
    return bundle?.getParcelable(TIMER_TASK_DATA)
  }

  /**
   * 拥有taskId
   */
  @JvmStatic
  fun hasAttach(taskId: String?): Boolean {
    return getTask(taskId) != null
  }

  @JvmStatic
  fun size(): Int {
    return taskContainer.size
  }

  private fun getTask(taskId: String?) = this.taskContainer[taskId]
}
