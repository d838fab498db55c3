package com.edmodo.app.util.timer

/**
 * 倒计时任务
 */
interface TimerTask {

  /**
   * 倒计时任务id
   */
  var taskId: String

  /**
   * 创建倒计时任务
   */
  fun createTimer()

  /**
   * 开始
   */
  fun startTimer()

  /**
   * 暂停
   */
  fun pauseTimer()

  /**
   * 停止
   */
  fun stopTimer()

  /**
   * 销毁
   */
  fun destoryTimer()

  /**
   * 获取需要持久化的数据
   */
  fun obtainPersistenceData(): TimerPersistenceData

  /**
   * 发出倒计时信息
   */
  fun sendTimer(status: TimerTaskStatus)

}
