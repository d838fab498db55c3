/*
 * Wraps one nullable authorization code string so it can pass through an Android Parcel. The whole
 * payload is that single string, written by writeToParcel and read back by the CREATOR.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class AuthorizeResult(val authorizationCode: String?) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<AuthorizeResult> =
                object : Parcelable.Creator<AuthorizeResult> {
                    override fun createFromParcel(source: Parcel): AuthorizeResult {
                        // A null code written by writeToParcel reads back as null.
                        return AuthorizeResult(authorizationCode = source.readString())
                    }
                    override fun newArray(size: Int): Array<AuthorizeResult?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authorizationCode)
    }

}
