/*
 * Models one poll answer, binding the JSON keys "answer" and "num_votes" to text and voteCount,
 * and passes it through a Parcel in a fixed field order.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class PollAnswer(
    val id: Long,
    @JsonProperty("answer") val text: String?,
    @JsonProperty("num_votes") val voteCount: Int
): Parcelable {
    /**
     * Builds an answer from text alone, with id and voteCount both set to 0.
     */
    constructor(text: String?) : this(0, text, 0)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(text)
        dest.writeInt(voteCount)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PollAnswer> {
            // Reads id, text and voteCount in the order writeToParcel wrote them: long, string,
            // int.
            override fun createFromParcel(parcel: Parcel) = with(parcel) { PollAnswer(
                id = readLong(),
                text = readString(),
                voteCount = readInt()
            ) }

            override fun newArray(size: Int): Array<PollAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
