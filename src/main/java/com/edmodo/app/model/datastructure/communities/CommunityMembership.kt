/*
 * Holds a membership record linking an optional id, community and user, and moves it through an
 * Android Parcel. writeToParcel writes the id string, then for the community and then the user a 1
 * or 0 presence flag, followed by that object's own parcel data only when it is present. CREATOR
 * reads back in exactly that order, so the two must change together.
 */
package com.edmodo.app.model.datastructure.communities

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore

data class CommunityMembership(
    val id: String?,
    val community: Community?,
    val user: User?
) : Parcelable {

    /**
     * Yields 0 when there is no community; JsonIgnore keeps this derived getter out of Jackson
     * serialization.
     */
    @get:JsonIgnore
    val communityEntityId: Long
        get() = community?.entityId ?: 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (community != null) {
            dest.writeInt(1)
            community.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (user != null) {
            dest.writeInt(1)
            user.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CommunityMembership> = object : Parcelable.Creator<CommunityMembership> {
            override fun createFromParcel(source: Parcel): CommunityMembership {
                return CommunityMembership(
                    source.readString(),
                    if (source.readInt() != 0) Community.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<CommunityMembership?> {
                return arrayOfNulls(size)
            }
        }
    }
}
