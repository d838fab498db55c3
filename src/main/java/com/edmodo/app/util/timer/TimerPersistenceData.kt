/*
 * Snapshot of a timer's state, written to and read from a Parcel so a task can be rebuilt after
 * its host is destroyed. Each nullable long is written as an int flag, 1 followed by the value or
 * 0 on its own, and createFromParcel reads the fields back in exactly the same order, so
 * writeToParcel and createFromParcel must be changed together. caculateRemaining turns the
 * snapshot into the time still left, and toConfig builds a TimerTaskConfig from it that can be
 * passed to TimerClock.apply.
 */
package com.edmodo.app.util.timer

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner

/**
 * 用来恢复意外销毁的数据
 */
data class TimerPersistenceData(val taskId: String?,
                                val totalTime: Long?, //单位(ms)
                                var remaining: Long?, //单位(ms)
                                val interval: Long?, //单位(ms)
                                val status: Int = STATE_INIT,
                                val isReverse: Boolean = true, //是否是倒计时，true 为从总时间倒叙到0，false为从0正序到总时间
                                val lastTimestamp: Long = 0L, //开始 或 继续的时间
                                val keepTimerWhenStop: Boolean = true //true 恢复时扣除自 lastTimestamp 以来经过的时间
                                ):Parcelable {



  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(taskId)
    if (totalTime != null) {
      parcel.writeInt(1)
      parcel.writeLong(totalTime)
    } else {
      parcel.writeInt(0)
    }
    if (remaining != null) {
      parcel.writeInt(1)
      parcel.writeLong(remaining!!)
    } else {
      parcel.writeInt(0)
    }
    if (interval != null) {
      parcel.writeInt(1)
      parcel.writeLong(interval)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeInt(status)
    parcel.writeInt(if (isReverse) 1 else 0)
    parcel.writeLong(lastTimestamp)
    parcel.writeInt(if (keepTimerWhenStop) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TimerPersistenceData> {
      override fun newArray(size: Int): Array<TimerPersistenceData?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(parcel: Parcel): TimerPersistenceData {
        // Kotlin evaluates arguments left to right, so each read lines up with the write order in
        // writeToParcel.
        return TimerPersistenceData(parcel.readString() , if (parcel.readInt() != 0) parcel.readLong() else null, if (parcel.readInt() != 0) parcel.readLong() else null, if (parcel.readInt() != 0) parcel.readLong() else null,parcel.readInt(),parcel.readInt() != 0, parcel.readLong(), parcel.readInt() != 0)
      }
    }
  }

  fun caculateRemaining(): Long {
    // Example: remaining 10000 ms with 3000 ms elapsed since lastTimestamp gives 7000. The result
    // can go negative when the elapsed time exceeds remaining.
    // A count-up timer saves the time passed, so its time left is totalTime minus that.
    val left: Long = if (isReverse) remaining ?: 0 else (totalTime ?: 0) - (remaining ?: 0)
    // No saved remaining means the timer never started, so the elapsed time is not deducted.
    return if (remaining == null) { //尚未开始，使用总时间
      totalTime ?: 0
    } else if (keepTimerWhenStop) { //keepTimerWhenStop=true，扣除自 lastTimestamp 以来经过的时间
      left - (SystemClock.elapsedRealtime() - lastTimestamp)
    } else { //keepTimerWhenStop=false，直接使用保存的剩余时间
      left
    }
  }

  /**
   * For a count-up timer with totalTime 60000, remaining 20000 and keepTimerWhenStop false,
   * timeLimit becomes 40000, and getInitRemainTime then starts the count again from 0. A missing
   * interval falls back to a 1000 ms step.
   */
  fun toConfig(callback: TimerCallback = DefaultTimerCallback(), lifecycleOwner: LifecycleOwner? = null): TimerTaskConfig {
    return TimerTaskConfig(
        isReverse = isReverse,
        timeLimit = caculateRemaining(),
        timeNotifyStep = interval ?: 1000,
        keepTimerWhenStop = keepTimerWhenStop,
        callback = callback,
        lifecycleOwner = lifecycleOwner
    )
  }
}
