/*
 * Holds the id and payload returned by phone code verification and parcels them as two nullable
 * strings.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class VerifyPhoneCodeResponse(
    val id: String?,
    val payload: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    /**
     * Writing id before payload must match the constructor's read order, or the two values come
     * back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyPhoneCodeResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyPhoneCodeResponse {
            return VerifyPhoneCodeResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerifyPhoneCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
