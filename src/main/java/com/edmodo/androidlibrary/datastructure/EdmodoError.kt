/*
 * Wraps an optional error code and user message so it can be parceled. The outer class writes a
 * presence marker before the nested Error, and Error parcels its code as an int followed by its
 * message string.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * POJO used for user friendly error handling for network requests.
 */
data class EdmodoError(
    val error: Error?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 marker precedes the nested fields, and a 0 stands alone when error is null.
        // createFromParcel checks this marker before reading any Error data.
        if (error != null) {
            dest.writeInt(1)
            error.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EdmodoError> {
            override fun createFromParcel(source: Parcel): EdmodoError {
                return EdmodoError(
                    if (source.readInt() != 0) Error.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<EdmodoError?> = arrayOfNulls(size)
        }
    }

    data class Error(
        val code: Int,
        val userMsg: String?,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(code)
            dest.writeString(userMsg)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Error> {
                override fun createFromParcel(source: Parcel): Error = Error(
                    source.readInt(),
                    source.readString()
                )

                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }
        }
    }
}
