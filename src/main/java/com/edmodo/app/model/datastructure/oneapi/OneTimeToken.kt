/*
 * Carries one nullable token string between Android components. The parcel holds only that string,
 * written with writeString and read back with readString.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable

data class OneTimeToken(val token: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null token is written as null and read back as null.
        parcel.writeString(token)
    }

    constructor(parcel: Parcel) : this(
            parcel.readString())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OneTimeToken> {
            override fun createFromParcel(parcel: Parcel): OneTimeToken {
                return OneTimeToken(parcel)
            }

            override fun newArray(size: Int): Array<OneTimeToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
