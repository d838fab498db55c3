/*
 * Holds one permission entry, made of an action, a resource type and a granted flag read from the
 * JSON key "granted", and lets Android pass it between components as a Parcelable.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Permission(
        val action: String?,
        val resourceType: String?,
        @JsonProperty("granted")
        val isGranted: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(action)
            writeString(resourceType)
            // The boolean is stored as the int 1 or 0, and the reader treats any nonzero int as
            // true.
            writeInt(if (isGranted) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Permission> = object : Parcelable.Creator<Permission> {
            override fun createFromParcel(parcel: Parcel): Permission {
                return parcel.run {
                    // Reads must follow the write order exactly: two strings, then the int flag.
                    Permission(readString(), readString(), readInt() != 0)
                }
            }

            override fun newArray(size: Int): Array<Permission?> {
                return arrayOfNulls(size)
            }
        }
    }
}
