/*
 * Describes an asynchronous job with its counts of total, pending and failed items and a list of
 * failure details, and makes it Parcelable. writeToParcel and createFromParcel must keep the same
 * field order, since a Parcel carries no field names and a mismatch shifts every later value.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Representation of an asynchronous API job.
 * Contains information about the job and its progress.
 */

data class TrackableJob(
        val bid: String?,
        var isComplete: Boolean,
        val total: Int,
        val pending: Int,
        val description: String?,
        val failures: Int,
        val failInfo: List<String>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bid)
        // isComplete is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        dest.writeInt(if (isComplete) 1 else 0)
        dest.writeInt(total)
        dest.writeInt(pending)
        dest.writeString(description)
        dest.writeInt(failures)
        dest.writeStringList(failInfo)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TrackableJob> = object : Parcelable.Creator<TrackableJob> {

            override fun createFromParcel(source: Parcel): TrackableJob =
                    TrackableJob(source.readString(),
                            source.readInt() != 0,
                            source.readInt(),
                            source.readInt(),
                            source.readString(),
                            source.readInt(),
                            source.createStringArrayList())

            override fun newArray(size: Int) = arrayOfNulls<TrackableJob>(size)
        }
    }
}
