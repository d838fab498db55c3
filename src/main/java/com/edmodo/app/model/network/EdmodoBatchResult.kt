/*
 * Holds one batch entry's body text, header map and status code. It writes them to a Parcel in
 * this order: the body, a header presence flag, the header count with its key/value pairs, then
 * the status. The creator reads them in exactly that order, so status must stay last in both.
 */
package com.edmodo.app.model.network

import android.os.Parcel
import android.os.Parcelable

data class EdmodoBatchResult(
        val body: String?,
        val headers: Map<String, String>?,
        val status: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(body)
        headers?.let {
            writeInt(1)
            writeInt(it.size)
            for ((key, value) in it) {
                writeString(key)
                writeString(value)
            }
        } ?: parcel.writeInt(0)
        writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdmodoBatchResult> = object : Parcelable.Creator<EdmodoBatchResult> {
            override fun createFromParcel(parcel: Parcel): EdmodoBatchResult = with(parcel) {
                val body = readString()
                val headers: Map<String, String>?
                if (readInt() != 0) {
                    var readInt = readInt()
                    // LinkedHashMap keeps the headers in the order they were read back.
                    headers = LinkedHashMap<String, String>(readInt)
                    while (readInt != 0) {
                        headers[readString()] = readString()
                        readInt--
                    }
                } else {
                    headers = null
                }

                EdmodoBatchResult(
                        body = body,
                        headers = headers,
                        status = readInt())
            }

            override fun newArray(size: Int): Array<EdmodoBatchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
