/*
 * Carries the tokens and expiry value returned by an auth request as a Parcelable, written and
 * read back as two nullable strings and an int.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

/**
 * Model data related data about the current session.
 */

data class RequestAuthResponse(
        val accessToken: String?,
        val refreshToken: String?,
        val expiresIn: Int
): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
    )

    /**
     * This order must match the Parcel constructor, or the values come back in the wrong fields;
     * expiresIn is written as a plain int, so it is never null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeInt(expiresIn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestAuthResponse> {
        override fun createFromParcel(parcel: Parcel): RequestAuthResponse {
            return RequestAuthResponse(parcel)
        }

        override fun newArray(size: Int): Array<RequestAuthResponse?> {
            return arrayOfNulls(size)
        }
    }
}
