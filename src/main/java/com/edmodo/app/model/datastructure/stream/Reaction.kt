/*
 * Holds one reaction with its id, url, reaction value and optional creator. It moves through a
 * Parcel as three strings, then a presence flag, then the creator's User fields when the flag is
 * set.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.User

data class Reaction(
    val id: String?,
    val url: String?,
    val reaction: String?,
    val creator: User?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(reaction)

        creator?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Reaction> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Reaction(
                    id = readString(),
                    url = readString(),
                    reaction = readString(),
                    creator = if (readInt() != 0) User.CREATOR.createFromParcel(this) else null
                )
            }

            override fun newArray(size: Int): Array<Reaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
