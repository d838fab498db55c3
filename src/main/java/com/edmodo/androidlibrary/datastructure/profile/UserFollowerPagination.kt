/*
 * Holds one page of followers with its paging counters, and parcels the list together with the
 * UserFollower items inside it. The list and each of its entries may be null, so each is written
 * after a presence flag that createFromParcel reads back in the same order.
 */
package com.edmodo.androidlibrary.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

data class UserFollowerPagination(
        val page: Int,
        val perPage: Int,
        val nextPage: Int,
        val total: Int,
        val data: MutableList<UserFollower?>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserFollowerPagination> = object : Parcelable.Creator<UserFollowerPagination> {
            override fun createFromParcel(parcel: Parcel): UserFollowerPagination {
                val page = parcel.readInt()
                val perPage = parcel.readInt()
                val nextPage = parcel.readInt()
                val total = parcel.readInt()
                // A 0 flag means the list was null; otherwise the next int is the element count,
                // and each element has its own 0 or 1 flag. For example, the list [a, null] is
                // written as 1, 2, 1, then a's fields, then 0.
                val data: MutableList<UserFollower?>? = if (parcel.readInt() != 0) {
                    mutableListOf<UserFollower?>().apply {
                        (0 until parcel.readInt()).forEach {
                            val isNotNull = parcel.readInt()
                            add(if (isNotNull != 0) UserFollower.CREATOR.createFromParcel(parcel) else null)
                        }
                    }
                } else {
                    null
                }
                return UserFollowerPagination(page, perPage, nextPage, total, data)
            }

            override fun newArray(size: Int): Array<UserFollowerPagination?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(perPage)
        parcel.writeInt(nextPage)
        parcel.writeInt(total)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    // Writes the follower's fields inline, in the layout that UserFollower.CREATOR
                    // reads back.
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }
    }
}
