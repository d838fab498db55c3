/*
 * Holds a user's school state, with the school they belong to and a pending one, and carries it
 * across Android parcels. writeToParcel writes the fields in a fixed order, and Creator reads them
 * back in that same order, handing each nested school to UserSchool's own parcel code.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable

/**
 * The id defaults to userId unless another value is given.
 */
data class UserSchoolState(val userId: Long,
                           override val id: Long = userId,
                           val nextAction: String? = null,
                           val belongsTo: UserSchool? = null,
                           val pending: UserSchool? = null)
    : Parcelable, LongIdentifiable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(id)
        parcel.writeString(nextAction)

        // A 1 or 0 flag comes before each optional school, and createFromParcel reads it to decide
        // whether a school follows.
        if (belongsTo != null) {
            parcel.writeInt(1)
            belongsTo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (pending != null) {
            parcel.writeInt(1)
            pending.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<UserSchoolState> {
        /**
         * The read order must match writeToParcel exactly, or every later field is read wrongly.
         */
        override fun createFromParcel(`in`: Parcel) = UserSchoolState(
                `in`.readLong(),
                `in`.readLong(),
                `in`.readString(),
                if (`in`.readInt() != 0) UserSchool.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) UserSchool.CREATOR.createFromParcel(`in`) else null)

        override fun newArray(size: Int): Array<UserSchoolState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSchoolState> = Creator()
    }
}
