package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * 作用就是记录当前时间，后面可以动态得出相对于当前的时间(基于手机的开机时长)
 */
@JsonDeserialize
data class CurrentTimeSyncClock @JvmOverloads constructor(val date: Date?, val requestTime: Long = SystemClock.elapsedRealtime()) : Parcelable {

    val currentTimeMillis: Long
        get() {
            if (date != null) {
                //GMT into epoch time (in ms)
                val now = date.time
                val elapsedTime = SystemClock.elapsedRealtime()
                val responseTime = requestTime
                // server time + elapsed time - response time == current time
                return elapsedTime.plus(now).minus(responseTime)
            } else {
                return System.currentTimeMillis()
            }
        }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeLong(requestTime)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CurrentTimeSyncClock> = Creator()
    }

    class Creator : Parcelable.Creator<CurrentTimeSyncClock> {
        override fun newArray(size: Int): Array<CurrentTimeSyncClock?> {
            return arrayOfNulls<CurrentTimeSyncClock>(size)
        }

        override fun createFromParcel(source: Parcel): CurrentTimeSyncClock {
            val date = source.readSerializable() as Date?
            val time = source.readLong()
            return CurrentTimeSyncClock(date, time)
        }
    }
}
