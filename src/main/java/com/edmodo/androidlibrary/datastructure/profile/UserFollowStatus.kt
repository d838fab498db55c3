/*
 * Holds a user's follow state as nullable status strings plus a connected flag, and passes it
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order: status, connected as an int, followingStatus,
 * followedStatus.
 */
package com.edmodo.androidlibrary.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

data class UserFollowStatus(
        val status: String? = NO_FOLLOWING,
        val connected: Boolean = false,
        val followingStatus: String? = NO_FOLLOWING,
        val followedStatus: String? = NO_FOLLOWING

) : Parcelable {

    companion object {
        /**
         * Status values for the three string fields; each one defaults to NO_FOLLOWING when the
         * constructor is not given a value.
         */
        const val NO_FOLLOWING = "no_following"
        const val PENDING = "pending"
        const val FOLLOWING = "following"
        const val TWO_WAY_FOLLOWING = "two_way_following"

        @JvmField
        val CREATOR: Parcelable.Creator<UserFollowStatus> = object : Parcelable.Creator<UserFollowStatus> {
            override fun createFromParcel(parcel: Parcel) = UserFollowStatus(
                    status = parcel.readString(),
                    connected = parcel.readInt() != 0,
                    followingStatus = parcel.readString(),
                    followedStatus = parcel.readString()
            )

            override fun newArray(size: Int): Array<UserFollowStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // The Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (connected) 1 else 0)
        parcel.writeString(followingStatus)
        parcel.writeString(followedStatus)
    }
}
