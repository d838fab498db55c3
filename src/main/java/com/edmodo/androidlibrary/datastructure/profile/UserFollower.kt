/*
 * Models one follow relationship between a user and a followee, read from JSON through Jackson and
 * passed between Android components as a Parcelable. The followee name and avatar default to the
 * follower's own values when they are not supplied. writeToParcel and CREATOR.createFromParcel
 * mirror each other field by field, so adding or reordering a field means changing both together.
 */
package com.edmodo.androidlibrary.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class UserFollower(
        val id: Long,
        val userId: Long,
        val fullName: String?,
        val avatarUrl: String?,
        @JsonProperty("connected")
        var isConnected: Boolean,
        val followeeId: Long,
        val followeeFullName: String? = fullName,
        val followeeAvatarUrl: String? = avatarUrl,
        var followerStatus: String? = "no_following",
        var followeeStatus: String? = "no_following",
        var contentType: Int = FOLLOWER_NORMAL_TYPE
) : Parcelable {
    companion object {
        /**
         * Default contentType for an item built with the primary constructor; the secondary
         * constructor accepts any other value.
         */
        private const val FOLLOWER_NORMAL_TYPE = 404

        @JvmField
        val CREATOR: Parcelable.Creator<UserFollower> = object : Parcelable.Creator<UserFollower> {
            override fun createFromParcel(parcel: Parcel) = UserFollower(
                    id = parcel.readLong(),
                    userId = parcel.readLong(),
                    fullName = parcel.readString(),
                    avatarUrl = parcel.readString(),
                    isConnected = parcel.readInt() != 0,
                    followeeId = parcel.readLong(),
                    followeeFullName = parcel.readString(),
                    followeeAvatarUrl = parcel.readString(),
                    followerStatus = parcel.readString(),
                    followeeStatus = parcel.readString(),
                    contentType = parcel.readInt()
            )

            override fun newArray(size: Int): Array<UserFollower?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds an item that carries only a content type, with zero ids, empty names and avatars, and
     * no_following statuses.
     */
    constructor(contentType: Int) : this(
            id = 0,
            userId = 0,
            fullName = "",
            avatarUrl = "",
            isConnected = false,
            followeeId = 0,
            followeeFullName = "",
            followeeAvatarUrl = "",
            followerStatus = "no_following",
            followeeStatus = "no_following",
            contentType = contentType
    )

    /**
     * True only when followeeStatus is following or two_way_following; pending, no_following, null
     * and any other value give false. JsonIgnore keeps it out of Jackson serialization.
     */
    @JsonIgnore
    fun isYourFollowee() = when (followeeStatus) {
        "following", "two_way_following" -> true
        else -> false
    }

    /**
     * Same check as isYourFollowee, but on followerStatus.
     */
    @JsonIgnore
    fun isYourFollowing() = when (followerStatus) {
        "following", "two_way_following" -> true
        else -> false
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeString(fullName)
        parcel.writeString(avatarUrl)
        parcel.writeInt(if (isConnected) 1 else 0)
        parcel.writeLong(followeeId)
        parcel.writeString(followeeFullName)
        parcel.writeString(followeeAvatarUrl)
        parcel.writeString(followerStatus)
        parcel.writeString(followeeStatus)
        parcel.writeInt(contentType)
    }
}
