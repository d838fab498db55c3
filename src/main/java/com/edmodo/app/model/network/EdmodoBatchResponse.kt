/*
 * Wraps a list of batch results and writes it to a Parcel. Both the list and each of its elements
 * may be null, so each gets an int flag: 1 when a value follows and 0 for null. The creator reads
 * the same flags back in the same order and hands each present element to EdmodoBatchResult's own
 * parcel format.
 */
package com.edmodo.app.model.network

import android.os.Parcel
import android.os.Parcelable

data class EdmodoBatchResponse(val responses: List<EdmodoBatchResult?>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout is a presence flag, then the count, then for each element a flag followed by that
        // element's fields. A null list writes only 0.
        responses?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (result: EdmodoBatchResult? in it) {
                if (result != null) {
                    parcel.writeInt(1)
                    result.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } ?: parcel.writeInt(0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdmodoBatchResponse> = object : Parcelable.Creator<EdmodoBatchResponse> {
            override fun createFromParcel(parcel: Parcel): EdmodoBatchResponse = with(parcel) {
                val responses: ArrayList<EdmodoBatchResult?>?
                if (readInt() != 0) {
                    // i counts down the elements still to read. A count of 2 reads two
                    // flag/element pairs, and a count of 0 gives an empty list rather than null.
                    var i = readInt()
                    val responseList: ArrayList<EdmodoBatchResult?> = ArrayList(i)
                    while (i != 0) {
                        responseList.add(
                                if (0 == readInt()) null
                                else EdmodoBatchResult.CREATOR.createFromParcel(parcel)
                        )
                        i--
                    }
                    responses = responseList
                } else {
                    responses = null
                }
                EdmodoBatchResponse(responses)
            }

            override fun newArray(size: Int): Array<EdmodoBatchResponse?> = arrayOfNulls(size)
        }
    }
}
