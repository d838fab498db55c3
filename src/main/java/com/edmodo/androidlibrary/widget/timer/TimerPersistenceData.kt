package com.edmodo.androidlibrary.widget.timer

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner

/**
 * A timer's state kept across a recreation of its screen. Times are in ms; [lastTimestamp] is the
 * elapsed realtime when the state was taken.
 */
data class TimerPersistenceData(
    val taskId: String?,
    val totalTime: Long?,
    val remainingTime: Long?,
    val interval: Long?,
    val status: Int = 0,
    val isReverse: Boolean = true,
    val lastTimestamp: Long = 0L,
    val keepTimerWhenStop: Boolean = true
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeValue(totalTime)
        parcel.writeValue(remainingTime)
        parcel.writeValue(interval)
        parcel.writeInt(status)
        parcel.writeInt(if (isReverse) 1 else 0)
        parcel.writeLong(lastTimestamp)
        parcel.writeInt(if (keepTimerWhenStop) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimerPersistenceData> {
            override fun newArray(size: Int): Array<TimerPersistenceData?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): TimerPersistenceData {
                val loader = Long::class.java.classLoader
                return TimerPersistenceData(
                    parcel.readString(),
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Long?,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }
        }
    }

    /**
     * The time left now: when the timer keeps running while stopped, the time passed since
     * [lastTimestamp] is taken off.
     */
    fun calculateRemaining(): Long {
        // A timer not yet started has its whole total left.
        val saved = remainingTime ?: return totalTime ?: 0L
        // A count-up timer saves the time passed, so its time left is totalTime minus that.
        val remaining = if (isReverse) saved else (totalTime ?: 0L) - saved
        return if (keepTimerWhenStop) remaining - (SystemClock.elapsedRealtime() - lastTimestamp) else remaining
    }

    /** A configuration that goes on with this timer where it was. */
    fun toConfig(callback: TimerCallback = DefaultTimerCallback(), listener: LifecycleOwner? = null): TimerTaskConfig =
        TimerTaskConfig(
            isReverse = isReverse,
            totalTime = calculateRemaining(),
            timeNotifyStep = interval ?: 1000L,
            keepTimerWhenStop = keepTimerWhenStop,
            callback = callback,
            listener = listener
        )
}
