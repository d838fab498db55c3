package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * This data structure represents a single user mobile number.
 *
 * @property id Specifies the unique identifier for the user mobile number resource
 * @property isPrimary A flag representing whether the mobile number is primary.
 * @property userId User associated with this mobile number
 * @property verified The verified state of the mobile number.
 * @property validatedMobileNumber Embedded Validated Mobile Number Object
 *
 */
@JsonDeserialize
data class UserMobileNumbersItem(
    val id: String?,
    val isPrimary: Boolean = false,
    val userId: String?,
    val verified: Boolean = false,
    val validatedMobileNumber: ValidatedMobileNumber?
) : Parcelable {

    /**
     * Booleans travel as ints, where any nonzero value reads as true. The nested number is
     * preceded by a presence flag, so a null value restores as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) ValidatedMobileNumber.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Parcel has no writeBoolean before API 29, so 1 and 0 stand in for true and false.
        parcel.writeInt(if (isPrimary) 1 else 0)
        parcel.writeString(userId)
        parcel.writeInt(if (verified) 1 else 0)
        if (validatedMobileNumber != null) {
            parcel.writeInt(1)
            // The nested object writes its own fields inline, right after the flag. Its CREATOR
            // must read them back in the same order.
            validatedMobileNumber.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserMobileNumbersItem> {
        override fun createFromParcel(parcel: Parcel): UserMobileNumbersItem {
            return UserMobileNumbersItem(parcel)
        }

        override fun newArray(size: Int): Array<UserMobileNumbersItem?> {
            return arrayOfNulls(size)
        }
    }
}
