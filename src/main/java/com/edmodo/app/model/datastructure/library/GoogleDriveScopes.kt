/*
 * Wraps a space-separated OAuth scope string, reports whether any scope in it ends in
 * "/auth/drive", and parcels itself as that single string.
 */
package com.edmodo.app.model.datastructure.library

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class GoogleDriveScopes(val scope: String?) : Parcelable {

    @get:JsonIgnore
    val isContainsDrive: Boolean
        get() = scope
            .orEmpty()
            .split(" ")
            .indexOfFirst {
                // The test is an exact suffix match, so a scope ending in "/auth/drive.file" does
                // not count. A null scope becomes an empty string whose one empty token fails,
                // giving false.
                it.endsWith("/auth/drive")
            }
            .let {
                it >= 0
            }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scope)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleDriveScopes> {
            override fun createFromParcel(`in`: Parcel): GoogleDriveScopes {
                return GoogleDriveScopes(`in`.readString())
            }

            override fun newArray(size: Int): Array<GoogleDriveScopes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
