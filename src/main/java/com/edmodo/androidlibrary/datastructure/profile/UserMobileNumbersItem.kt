/*
 * Describes one mobile number on a user's profile, with primary and verified flags and an optional
 * ValidatedMobileNumber, and passes it between Android components as a Parcelable. The nested
 * number is written by its own writeToParcel and read by its own CREATOR, after a 1 or 0 presence
 * flag.
 */
package com.edmodo.androidlibrary.datastructure.profile

import com.edmodo.app.model.datastructure.profile.ValidatedMobileNumber

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class UserMobileNumbersItem(
        val id: String?,
        val isPrimary: Boolean = false,
        val userId: String?,
        val verified: Boolean = false,
        val validatedMobileNumber: ValidatedMobileNumber?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserMobileNumbersItem> = object : Parcelable.Creator<UserMobileNumbersItem> {
            // Reads the fields in the order writeToParcel writes them; the nested number is parsed
            // only when its flag is nonzero.
            override fun createFromParcel(parcel: Parcel) = UserMobileNumbersItem(
                    id = parcel.readString(),
                    isPrimary = parcel.readInt() != 0,
                    userId = parcel.readString(),
                    verified = parcel.readInt() != 0,
                    validatedMobileNumber = if (parcel.readInt() != 0) ValidatedMobileNumber.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int): Array<UserMobileNumbersItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isPrimary) 1 else 0)
        parcel.writeString(userId)
        parcel.writeInt(if (verified) 1 else 0)
        // For null, only a 0 is written, so the reader stops there and leaves
        // validatedMobileNumber null.
        if (validatedMobileNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            validatedMobileNumber.writeToParcel(parcel, 0)
        }
    }
}
