/*
 * Carries a single integer age between Android components as a Parcelable, written and read back
 * as one int, so any value round-trips unchanged, including the negative sentinels declared in the
 * companion.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

/**
 * Omitting the age yields ERROR_AGE, which is -2.
 */
data class AgeVerification(val age: Int = ERROR_AGE): Parcelable {

    companion object {
        const val NOT_NEED_ASK_AGE = -1
        const val ERROR_AGE = -2

        @JvmField val CREATOR = object : Parcelable.Creator<AgeVerification> {
            override fun createFromParcel(parcel: Parcel): AgeVerification {
                return AgeVerification(parcel.readInt())
            }
            override fun newArray(size: Int): Array<AgeVerification?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(age)
    }
}
