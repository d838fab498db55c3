/*
 * Holds an access token, a refresh token and an expiry in seconds, and parcels them as two strings
 * followed by an int.
 */
package com.edmodo.androidlibrary.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class RequestAuthResponse(val accessToken: String?,
                               val refreshToken: String?,
                               val expiresIn: Int) : Parcelable {

    /** Seconds until the access token expires (older callers' name for [expiresIn]). */
    fun getExpireInSecond(): Int = expiresIn

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel is read positionally, so createFromParcel must read string, string, int in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
    }

    class Creator : Parcelable.Creator<RequestAuthResponse> {
        override fun createFromParcel(source: Parcel): RequestAuthResponse {
            return RequestAuthResponse(source.readString(), source.readString(), source.readInt())
        }

        override fun newArray(size: Int): Array<RequestAuthResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
