/*
 * Carries one nullable authorization code as a Parcelable: writeToParcel stores the string and
 * Creator reads it back into a new instance.
 */
package com.edmodo.androidlibrary.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

/**
 * Container class for the user's authorization code.
 */
data class AuthorizeResult(val authorizationCode: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authorizationCode)
    }

    class Creator : Parcelable.Creator<AuthorizeResult> {
        override fun createFromParcel(source: Parcel): AuthorizeResult {
            return AuthorizeResult(source.readString())
        }

        override fun newArray(size: Int): Array<AuthorizeResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
