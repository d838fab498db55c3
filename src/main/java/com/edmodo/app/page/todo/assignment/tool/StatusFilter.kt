/*
 * Parcelable filter that keeps assignment users whose status equals the stored status, labelled
 * with that status's label.
 */
package com.edmodo.app.page.todo.assignment.tool

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUser

data class StatusFilter(val status: AssignmentStatus): IUserFilter{
    override fun filter(data: AssignmentUser): Boolean {
        return data.status == status
    }

    override val label: String
        get() = status.label
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written as its constant name and read back with valueOf, which throws if a
        // parcel holds a name that no longer exists.
        parcel.writeString(status.name)
    }

    companion object CREATOR: Parcelable.Creator<StatusFilter> {
        override fun createFromParcel(parcel: Parcel): StatusFilter {
            return StatusFilter(AssignmentStatus.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<StatusFilter?> {
            return arrayOfNulls(size)
        }
    }
}
