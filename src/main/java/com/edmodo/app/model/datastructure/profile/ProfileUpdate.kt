package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * This data class represents a profile update.
 *
 * @property id The id for this profile update.
 * @property profileId The id for the profile updated.
 * @property requesterId The id of the user who requested this update.
 * @property section The section of the profile this update covers.
 * @property status The status of this update.
 */
data class ProfileUpdate(
    val id: Long,
    val profileId: Long,
    val requesterId: Long,
    val section: String?,
    val status: String?
) : Parcelable {

    /**
     * Three longs, then two nullable strings, in the order writeToParcel writes them. The three
     * ids are Long with no null marker, so they always round-trip as values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(profileId)
        parcel.writeLong(requesterId)
        parcel.writeString(section)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so the platform finds the required static
     * Parcelable.Creator.
     */
    companion object CREATOR : Parcelable.Creator<ProfileUpdate> {
        override fun createFromParcel(parcel: Parcel): ProfileUpdate {
            return ProfileUpdate(parcel)
        }

        override fun newArray(size: Int): Array<ProfileUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
