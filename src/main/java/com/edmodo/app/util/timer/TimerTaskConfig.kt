package com.edmodo.app.util.timer

import androidx.lifecycle.LifecycleOwner

/**
 * 倒计时任务设置
 * @param isReverse true 有总时间，这里叫 timeLimit, 倒着计算结束的时间 false 时间从 0 计算到 timeLimit
 * @param timeLimit 单位 毫秒 时间上限
 * @param timeNotifyStep 每倒计时一个步长回调一次时间
 * @param keepTimerWhenStop 停止期间是否继续计时
 * @param callback 倒计时回调
 * @param lifecycleOwner 不为空时任务与其生命周期绑定
 */
class TimerTaskConfig(val isReverse: Boolean = true,
                      val timeLimit: Long = 0,
                      val timeNotifyStep: Long = 1000,
                      val keepTimerWhenStop: Boolean = true,
                      var callback: TimerCallback = DefaultTimerCallback(),
                      val lifecycleOwner: LifecycleOwner? = null
){

  /**
   * A reverse timer starts at timeLimit and counts down; a forward timer starts at 0 and counts up
   * toward timeLimit.
   */
  fun getInitRemainTime() = if (isReverse) timeLimit else 0L

}
