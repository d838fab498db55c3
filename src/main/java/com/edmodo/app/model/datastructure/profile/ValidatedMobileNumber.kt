/*
 * Holds a mobile number record with carrier and formatting details, read from JSON by Jackson and
 * passed between Android components as a Parcelable. writeToParcel writes the six nullable strings
 * in constructor order, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class ValidatedMobileNumber(
    val carrierDomain: String?,
    val carrierName: String?,
    val countryCode: String?,
    val id: String?,
    val nationalFormat: String?,
    val phoneNumber: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carrierDomain)
        dest.writeString(carrierName)
        dest.writeString(countryCode)
        dest.writeString(id)
        dest.writeString(nationalFormat)
        dest.writeString(phoneNumber)
    }

    companion object CREATOR : Parcelable.Creator<ValidatedMobileNumber> {
        /**
         * Reads are positional: the nth readString fills the nth constructor parameter, matching
         * the write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ValidatedMobileNumber {
            return ValidatedMobileNumber(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ValidatedMobileNumber?> {
            return arrayOfNulls(size)
        }
    }
}
