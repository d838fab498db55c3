package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * User avatars class.
 * It has a "small" member and a "large" member.
 */
data class UserAvatars(
    val small: String?,
    var large: String?
) : Parcelable {

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * small is written before large and read back in that order; swapping either side would
     * exchange the two URLs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(small)
        dest.writeString(large)
    }

    /**
     * Interface for avatars.
     */
    interface Simple {
        /**
         * Returns the [UserAvatars] object for user avatar.
         */
        val avatars: UserAvatars?

        /**
         * Returns [UserAvatars.large] or null.
         */
        @get:JsonIgnore
        var largeAvatar: String?
            get() = avatars?.large
            set(largeAvatar) {
                // When avatars is null the assignment is silently dropped, so the getter keeps
                // returning null.
                avatars?.large = largeAvatar
            }

        /**
         * Returns [UserAvatars.small] or [UserAvatars.large] or null.
         */
        @get:JsonIgnore
        val smallAvatar: String?
            get() = if (avatars?.small != null) avatars?.small else avatars?.large
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAvatars?> =
            object : Parcelable.Creator<UserAvatars?> {
                override fun createFromParcel(parcel: Parcel): UserAvatars? {
                    return UserAvatars(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<UserAvatars?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
