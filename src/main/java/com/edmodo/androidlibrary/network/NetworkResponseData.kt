/*
 * Holds the status code and error fields of a network error response. Writing to a Parcel and
 * reading back through CREATOR let these fields cross Android component boundaries.
 */
package com.edmodo.androidlibrary.network

import android.os.Parcel
import android.os.Parcelable

/**
 * Represent data in network error.
 */
data class NetworkResponseData(
        val statusCode: Int,
        val forbiddenFields: String?,
        val errors: List<String>?,
        val error: String?

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(statusCode)
        parcel.writeString(forbiddenFields)
        parcel.writeStringList(errors)
        parcel.writeString(error)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkResponseData> = object : Parcelable.Creator<NetworkResponseData> {

            override fun createFromParcel(source: Parcel): NetworkResponseData {
                // Reads the fields in the order writeToParcel writes them: int, string, string
                // list, string. Changing one order without the other misreads the parcel.
                return NetworkResponseData(
                        source.readInt(),
                        source.readString(),
                        source.createStringArrayList(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<NetworkResponseData?> = arrayOfNulls(size)
        }
    }
}
