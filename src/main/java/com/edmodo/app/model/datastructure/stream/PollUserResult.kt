/*
 * Links a user to a poll answer, taking id from the "poll_answer_id" JSON key as its
 * LongIdentifiable id. It round-trips through a Parcel in a fixed field order, with a flag that
 * marks whether a voter follows.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class PollUserResult(
    @JsonProperty("poll_answer_id") override val id: Long,
    val userId: Long,
    val voter: User?
): LongIdentifiable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(userId)

        // Writes 1 and then the voter's own fields when a voter is present, or only 0 when it is
        // null, so the reader knows whether to parse a User.
        voter?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PollUserResult> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                PollUserResult(
                    id = readLong(),
                    userId = readLong(),
                    voter = if (readInt() != 0) User.CREATOR.createFromParcel(this) else null
                )
            }

            override fun newArray(size: Int): Array<PollUserResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
