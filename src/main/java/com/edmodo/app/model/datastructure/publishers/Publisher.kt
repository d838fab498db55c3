/*
 * Models a publisher profile with avatar images and optional extra data, read from JSON and passed
 * between Android components as a Parcelable. Getters marked JsonIgnore derive values from avatars
 * and data, so Jackson does not treat them as JSON properties. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field. An int flag comes before each
 * nullable nested object, and isFollowing is stored as an int.
 */
package com.edmodo.app.model.datastructure.publishers

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.fasterxml.jackson.annotation.JsonIgnore

data class Publisher(
    val id: Long,
    val username: String?,
    val firstName: String?,
    val about: String?,
    val data: PublisherData?,
    override val avatars: UserAvatars?,
    val isFollowing: Boolean) : UserAvatars.Simple, Parcelable  {

    /**
     * Both get and set delegate to the UserAvatars.Simple default. The override exists only to
     * carry JsonIgnore on the getter.
     */
    @get:JsonIgnore
    override var largeAvatar: String?
        get() = super.largeAvatar
        set(value) {
            super.largeAvatar = value
        }

    @get:JsonIgnore
    override val smallAvatar: String?
        get() = super.smallAvatar

    /**
     * Prefers the large avatar and falls back to the small one. The result is null only when both
     * are null.
     */
    @get:JsonIgnore
    val avatarUrl: String?
        get() = largeAvatar ?: smallAvatar

    /**
     * Gives 0 when data is absent, so callers get a count without null checks. For example, data =
     * null gives 0.
     */
    @get:JsonIgnore
    val memberCount: Long
        get() = data?.memberCount ?: 0

    @get:JsonIgnore
    val landingPageUrl: String?
        get() = data?.landingPageUrl

    @get:JsonIgnore
    val heroImageUrl: String?
        get() = data?.heroImageUrl

    /**
     * Data representation of [Publisher]
     */
    data class PublisherData(
        val memberCount: Long,
        val landingPageUrl: String?,
        val categoryName: String?,
        val city: String?,
        val heroImageUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(memberCount)
            dest.writeString(landingPageUrl)
            dest.writeString(categoryName)
            dest.writeString(city)
            dest.writeString(heroImageUrl)
        }

        companion object CREATOR : Parcelable.Creator<PublisherData> {
            override fun createFromParcel(parcel: Parcel): PublisherData {
                return PublisherData(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PublisherData?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Returns 0 because only longs, strings and ints are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(username)
        dest.writeString(firstName)
        dest.writeString(about)

        // PublisherData
        if (data != null) {
            // The 1 flag tells createFromParcel that PublisherData fields follow. Without it, the
            // reader could not tell a null object from a present one.
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            // With a 0 flag nothing else is written for data, so the next int the reader sees is
            // the avatars flag.
            dest.writeInt(0)
        }

        // Avatars
        if (avatars != null) {
            dest.writeInt(1)
            // Avatars write their own fields, which UserAvatars.CREATOR reads back in the same
            // position.
            avatars.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }


        // Boolean isFollowing
        dest.writeInt(if (isFollowing) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Publisher> {
        /**
         * Reads in the exact write order: id, three strings, the data flag and body, the avatars
         * flag and body, then isFollowing. Any non-zero int counts as true for isFollowing.
         */
        override fun createFromParcel(parcel: Parcel): Publisher {
            return Publisher(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                // PublisherData
                if (parcel.readInt() != 0) PublisherData.CREATOR.createFromParcel(parcel) else null,

                // Avatars
                if (parcel.readInt() != 0) UserAvatars.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Publisher?> {
            return arrayOfNulls(size)
        }
    }
}
