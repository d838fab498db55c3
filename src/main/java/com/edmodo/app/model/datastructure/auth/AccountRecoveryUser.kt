/*
 * Holds a contact person offered during account recovery, with its avatars exposed through
 * UserAvatars.Simple, and parcels it field by field. writeToParcel and Creator.createFromParcel
 * share one order: id as a long, then title, name and school, then an avatar presence flag with
 * the avatar, and subject last.
 */
package com.edmodo.app.model.datastructure.auth

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.fasterxml.jackson.annotation.JsonIgnore

data class AccountRecoveryUser(
    val id: Long,
    val title: String?,
    val name: String?,
    val school: String?,
    override val avatars: UserAvatars?,
    val subject: String?
) :
    Parcelable, UserAvatars. Simple {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns school unchanged; JsonIgnore keeps Jackson from writing it out as a second copy of
     * school.
     */
    @get:JsonIgnore
    val schoolName: String?
        get() {
            return school
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(school)
        // A lone 0 marks missing avatars, so the reader checks this flag before calling
        // UserAvatars.CREATOR.
        if (avatars != null) {
            dest.writeInt(1)
            avatars.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(subject)
    }

    class Creator : Parcelable.Creator<AccountRecoveryUser> {
        override fun createFromParcel(parcel: Parcel): AccountRecoveryUser {
            // The reads follow the argument order, and subject comes last because it is written
            // after the avatar block.
            return AccountRecoveryUser(
                parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() != 0) {
                    UserAvatars.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccountRecoveryUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRecoveryUser> = Creator()
    }
}
