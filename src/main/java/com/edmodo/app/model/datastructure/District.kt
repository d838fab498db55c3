/*
 * District carries a school district's id, name, cover image, address fields and community name,
 * plus optional avatars. The avatar getters come from UserAvatars.Simple and are overridden only
 * to hide them from JSON serialization. In the parcel format, a presence flag comes before the
 * avatars, so a null value round-trips.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.fasterxml.jackson.annotation.JsonIgnore

data class District(
    val id: Long,
    val name: String?,
    val coverImageUrl: String?,
    val address: String?,
    val city: String?,
    val county: String?,
    val state: String?,
    val zipCode: String?,
    val communityName: String?,
    override val avatars: UserAvatars?
) : Parcelable, UserAvatars.Simple {

    @get:JsonIgnore
    override var largeAvatar: String?
        get() = super.largeAvatar
        set(value) {
            super.largeAvatar = value
        }

    /**
     * Same as largeAvatar: this is overridden solely so that the JsonIgnore annotation applies to
     * the getter.
     */
    @get:JsonIgnore
    override val smallAvatar: String?
        get() = super.smallAvatar

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(coverImageUrl)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(county)
        parcel.writeString(state)
        parcel.writeString(zipCode)
        parcel.writeString(communityName)
        // A presence flag of 1 or 0 is written before the avatars, so the reader knows whether a
        // UserAvatars record follows.
        if(avatars != null) {
            parcel.writeInt(1)
            avatars.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<District> {
        override fun createFromParcel(parcel: Parcel) = District(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { UserAvatars.CREATOR.createFromParcel(parcel) }
        )
        override fun newArray(size: Int) = arrayOfNulls<District>(size)
    }
}
