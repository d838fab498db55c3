/*
 * Holds nullable lists of user and group ids and flattens them into a Parcel. Each list is written
 * as a presence flag, then a count, then a flag per element followed by the long value for
 * non-null ids. createFromParcel reads them back in the same order, users first.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class RecipientIds(
    val users: List<Long?>?,
    val groups: List<Long?>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A null list writes only 0, while an empty list writes 1 and then a count of 0, so null
        // and empty stay distinct after reading.
        users?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)

            it.forEach {
                // Each element gets 1 before its id, and 0 alone marks a null entry; for example,
                // users [5, null] is written as 1, 2, 1, 5, 0.
                if (it != null) {
                    dest.writeInt(1)
                    dest.writeLong(it)
                } else {
                    dest.writeInt(0)
                }
            }
        } ?: dest.writeInt(0)

        groups?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)

            it.forEach {
                if (it != null){
                    dest.writeInt(1)
                    dest.writeLong(it)
                } else {
                    dest.writeInt(0)
                }
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecipientIds> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                RecipientIds(
                    users = if (readInt() != 0) {
                        // The count sizes the ArrayList and sets how many flag-and-value entries
                        // are read.
                        readInt().let { count ->
                            ArrayList<Long?>(count).apply {
                                repeat(count) {
                                    add(if (readInt() != 0) readLong() else null)
                                }
                            }
                        }
                    } else null,
                    groups = if (readInt() != 0) {
                        readInt().let { count ->
                            ArrayList<Long?>(count).apply {
                                repeat(count) {
                                    add(if (readInt() != 0) readLong() else null)
                                }
                            }
                        }
                    } else null
                )
            }

            override fun newArray(size: Int): Array<RecipientIds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
