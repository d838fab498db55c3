/*
 * Carries a nullable list of nullable user search results across a `Parcel`. The format is a
 * list-present flag, then the size, then for each entry a presence flag followed by that entry's
 * own fields. `createFromParcel` reads the same sequence back, so a null list and null entries
 * both survive the round trip. For example, the list `[a, null]` is written as 1, 2, 1, a's
 * fields, 0.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Data structure holding a list of [UserSearchResult]
 */
data class GroupInviteUserSearchResult(
        val results: List<UserSearchResult?>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (results != null) {
            parcel.writeInt(1)
            val listSize = results.size
            parcel.writeInt(listSize)
            for (result in results) {
                // Each entry gets its own flag, so null entries keep their place in the list.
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

        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupInviteUserSearchResult> {
            override fun newArray(size: Int): Array<GroupInviteUserSearchResult?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): GroupInviteUserSearchResult? {
                // `results` stays null when the flag is 0, so a missing list comes back as null
                // rather than as an empty list.
                var results: MutableList<UserSearchResult?>? = null
                if (source.readInt() != 0) {
                    val listSize = source.readInt()
                    results = ArrayList(listSize)
                    // This counts down from the stored size. A size of 0 reads no entries and
                    // gives an empty list.
                    var i = listSize
                    while (i != 0) {
                        val group = if (source.readInt() != 0) {
                            UserSearchResult.CREATOR.createFromParcel(source)
                        } else {
                            null
                        }
                        // Nulls are added too, so list positions match the written order.
                        results.add(group)
                        i--
                    }
                }
                return GroupInviteUserSearchResult(results)
            }
        }
    }


}
