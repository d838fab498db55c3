/*
 * Holds one resource permission (action, resource type and a granted flag read from the JSON key
 * "granted") and carries it through a Parcel.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model class of a resource permission.
 */
data class Permission(
    val action: String?,
    val resourceType: String?,
    @JsonProperty("granted")
    val isGranted: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(resourceType)
        // The flag is stored as an int, 1 or 0, and read back as != 0, so any nonzero value means
        // granted.
        parcel.writeInt(if (isGranted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Permission> {

            // Reads action, resourceType, then the flag, in the same order writeToParcel writes
            // them.
            override fun createFromParcel(parcel: Parcel): Permission {
                return Permission(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Permission?> {
                return arrayOfNulls(size)
            }
        }
    }
}
