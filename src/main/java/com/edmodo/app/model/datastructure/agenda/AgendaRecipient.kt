/*
 * Wraps a nullable list of possibly-null groups as an Android Parcelable, writing it to a Parcel
 * and rebuilding it through CREATOR in the same field order. The reader must consume exactly the
 * ints the writer emits, so both halves have to change together.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.Group

data class AgendaRecipient(
        val groups: List<Group?>? = ArrayList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val groups = groups
        if (groups != null) {
            // An outer flag of 1 marks a present list, followed by the count; for the list [g,
            // null] the parcel holds 1, 2, 1, g's fields, 0.
            dest.writeInt(1)
            dest.writeInt(groups.size)
            // Each element is preceded by a presence flag
            for (group in groups) {
                if (group != null) {
                    dest.writeInt(1)
                    group.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            // A null list is written as a single 0 and reads back as null, not as the empty
            // default list.
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaRecipient> = object : Parcelable.Creator<AgendaRecipient> {
            override fun createFromParcel(source: Parcel): AgendaRecipient {
                var list: ArrayList<Group?>? = null
                if (source.readInt() != 0) {
                    var size = source.readInt()
                    list = ArrayList(size)
                    while (size != 0) {
                        list.add(if (source.readInt() != 0) Group.CREATOR.createFromParcel(source) as Group else null)
                        size--
                    }
                }
                return AgendaRecipient(list)
            }

            override fun newArray(size: Int): Array<AgendaRecipient?> = arrayOfNulls(size)
        }
    }
}
