/*
 * Parcelable filter that keeps assignment groups whose group id matches the stored id, and shows
 * the stored name as its label.
 */
package com.edmodo.app.page.todo.assignment.tool

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.page.todo.assignment.data.AssignmentGroup

data class GroupFilter(val groupId: Long, val groupName: String): IGroupFilter {
    override fun filter(data: AssignmentGroup): Boolean {
        return groupId == data.group.id
    }

    override val label: String
        get() = groupName

    /**
     * A group with no name falls back to its id as text, so the label is never null; for example,
     * id 42 with a null name gives the label "42".
     */
    constructor(group: AssignmentGroup) : this(group.group.id, group.groupName ?: group.group.id.toString())
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupId)
        parcel.writeString(groupName)
    }

    companion object CREATOR: Parcelable.Creator<GroupFilter> {
        override fun createFromParcel(parcel: Parcel): GroupFilter {
            return GroupFilter(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GroupFilter?> {
            return arrayOfNulls(size)
        }
    }

}
