/*
 * Bundles a timeline item with its assignment groups and users and makes the bundle parcelable.
 * writeToParcel writes the item, then a count followed by each group, then a count followed by
 * each user. createFromParcel reads the same fields in the same order, so any change to one side
 * must be mirrored in the other.
 */
package com.edmodo.app.page.todo.assignment.data

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.TimelineItem

data class AssignmentCombine(val timelineItem: TimelineItem,
                             val groups: List<AssignmentGroup>,
                             val users: List<AssignmentUser>): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written through the item's own writeToParcel, not writeParcelable, so no class name is
        // stored and reading calls TimelineItem.CREATOR directly.
        timelineItem.writeToParcel(parcel, 0)

        // Each count comes before its elements so the reader knows how many to read; an empty list
        // writes only 0.
        parcel.writeInt(groups.size)
        groups.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(users.size)
        users.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator: Parcelable.Creator<AssignmentCombine> {

        override fun createFromParcel(parcel: Parcel): AssignmentCombine {
            val timelineItem = TimelineItem.CREATOR.createFromParcel(parcel)

            val groupSize = parcel.readInt()
            val groups = ArrayList<AssignmentGroup>(groupSize).apply {
                for (i in 0 until groupSize) {
                    add(AssignmentGroup.CREATOR.createFromParcel(parcel))
                }
            }

            val userSize = parcel.readInt()
            val user = ArrayList<AssignmentUser>(userSize).apply {
                for (i in 0 until userSize) {
                    add(AssignmentUser.CREATOR.createFromParcel(parcel))
                }
            }

            return AssignmentCombine(timelineItem, groups, user)
        }

        override fun newArray(size: Int): Array<AssignmentCombine?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentCombine> = Creator()
    }
}
