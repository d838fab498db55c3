/*
 * Holds one user's follow state for a topic, keyed by its own id plus userId and topicId, and
 * makes it Parcelable. isFollowing is a var, so the flag can be changed on an existing instance.
 */
package com.edmodo.app.model.datastructure.topics

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a Follower object of a Topic
 */
data class TopicFollower(
        val id: Long,
        val userId: Long,
        val topicId: Long,
        var isFollowing: Boolean,
        val topicName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeLong(topicId)
        // Stored as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (isFollowing) 1 else 0)
        parcel.writeString(topicName)
    }

    class Creator : Parcelable.Creator<TopicFollower> {
        override fun createFromParcel(dest: Parcel): TopicFollower {
            // Reads in write order: three longs (id, userId, topicId), then the flag, then the
            // name.
            return TopicFollower(dest.readLong(), dest.readLong(), dest.readLong(), dest.readInt() != 0, dest.readString())
        }

        override fun newArray(size: Int): Array<TopicFollower?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicFollower> = Creator()
    }
}
