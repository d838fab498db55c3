/*
 * Carries one sub-response of a batch, made up of body text, a header map and a status code, with
 * a hand-written Parcelable layout. The fields are written in this order: the body string, a
 * presence int for the headers, their count with key/value string pairs, then the status.
 * createFromParcel reads them in exactly that order. Changing one side without the other misreads
 * every later field.
 */
package com.edmodo.androidlibrary.network

import android.os.Parcel
import android.os.Parcelable

/**
 * D appears in no field, so it only types the result. The creator always yields
 * EdmodoBatchResult<Any?>.
 */
data class EdmodoBatchResult<out D>(
    val body: String?,
    val headers: Map<String, String>?,
    val status: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
        val headers = this.headers
        if (headers != null) {
            parcel.writeInt(1)
            parcel.writeInt(headers.size)
            for ((key, value) in headers) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdmodoBatchResult<Any?>> =
            object : Parcelable.Creator<EdmodoBatchResult<Any?>> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): EdmodoBatchResult<Any?> {
                    val string: String? = parcel.readString()
                    var map: Map<String, String>? = null
                    if (parcel.readInt() != 0) {
                        var size = parcel.readInt()
                        // The LinkedHashMap keeps headers in the order they were written.
                        // readString may return null, so the map is typed nullable before the
                        // unchecked cast.
                        val entries = LinkedHashMap<String?, String?>(size)
                        while (size != 0) {
                            entries[parcel.readString()] = parcel.readString()
                            size--
                        }
                        map = entries as Map<String, String>
                    }
                    return EdmodoBatchResult<Any?>(
                        string,
                        map,
                        status = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<EdmodoBatchResult<Any?>?> {
                    return arrayOfNulls<EdmodoBatchResult<Any?>?>(size)
                }
            }
    }
}
