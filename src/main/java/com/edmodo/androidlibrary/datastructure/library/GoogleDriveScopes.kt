/*
 * Wraps a space-separated scope string and carries it between components as a Parcelable.
 * isContainsDrive reports whether any of the scopes ends with "/auth/drive".
 */
package com.edmodo.androidlibrary.datastructure.library

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore

data class GoogleDriveScopes(val scope: String?) : Parcelable {
    val isContainsDrive: Boolean
        @JsonIgnore get() {
            // A null scope is treated as an empty string, which splits into a single empty entry,
            // so the result is false. The match must be at the very end: a scope ending in
            // "/auth/drive.readonly" does not count.
            for (item in (scope ?: "").split(" ")) {
                if (item.endsWith("/auth/drive")) {
                    return true
                }
            }
            return false
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(scope)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleDriveScopes> {
            override fun createFromParcel(parcel: Parcel): GoogleDriveScopes {
                return parcel.run {
                    GoogleDriveScopes(readString())
                }
            }

            override fun newArray(size: Int): Array<GoogleDriveScopes?> {
                return arrayOfNulls(size)
            }

        }
    }
}
