/*
 * Holds the per-request results of a batch call and writes them to and from a Parcel by hand.
 * writeToParcel and CREATOR must mirror each other. The layout is a presence int for the list,
 * then its size, then each element as a presence int followed by its EdmodoBatchResult layout.
 */
package com.edmodo.androidlibrary.network

import android.os.Parcel
import android.os.Parcelable

/**
 * Both the list and its elements may be null, and each null survives the round trip.
 */
data class EdmodoBatchResponse<out D>(
    val responses: List<EdmodoBatchResult<D>?>?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val responses = this.responses
        if (responses != null) {
            parcel.writeInt(1)
            parcel.writeInt(responses.size)
            for (result in responses) {
                // Each element is preceded by a presence marker
                if (result != null) {
                    parcel.writeInt(1)
                    result.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        /**
         * D is not stored anywhere, so the creator always builds EdmodoBatchResponse<Any?>.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EdmodoBatchResponse<Any?>> =
            object : Parcelable.Creator<EdmodoBatchResponse<Any?>> {
                override fun createFromParcel(parcel: Parcel): EdmodoBatchResponse<Any?> {
                    var list: ArrayList<EdmodoBatchResult<Any?>?>? = null
                    if (parcel.readInt() != 0) {
                        var size = parcel.readInt()
                        val results = ArrayList<EdmodoBatchResult<Any?>?>(size)
                        // The loop counts size down to zero and reads one marker per element. For
                        // example, [result, null] is written as 1, 2, 1, <result>, 0 and is read
                        // back as the same two entries.
                        while (size != 0) {
                            results.add(
                                if (parcel.readInt() != 0) EdmodoBatchResult.CREATOR.createFromParcel(parcel)
                                else null
                            )
                            size--
                        }
                        list = results
                    }
                    return EdmodoBatchResponse(list)
                }

                override fun newArray(size: Int): Array<EdmodoBatchResponse<Any?>?> {
                    return arrayOfNulls<EdmodoBatchResponse<Any?>?>(size)
                }
            }
    }
}
