/*
 * Describes a student membership role at level 2 whose display name depends on a read-only flag.
 * The flag and the permission bits are written to a Parcel as an int followed by a long, and the
 * Parcel constructor reads them back in that same order.
 */
package com.edmodo.androidlibrary.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R

/**
 * Role model of Student memberships.
 */
class Student : Role {

    val isReadOnly: Boolean

    constructor(isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
    }

    /** {@inheritDoc}  */
    override val level: Long
        get() = 2

    /** {@inheritDoc}  */
    override val accessRoleName: String
        get() = if (isReadOnly) {
            // Read-only students share one name string with read-only teachers.
            BaseEdmodoContext.getStringById(R.string.member_teacher_or_student_read_only)
        } else {
            BaseEdmodoContext.getStringById(R.string.member_student_contributor)
        }

    /** {@inheritDoc}  */
    override fun describeContents(): Int {
        return 0
    }

    /** {@inheritDoc}  */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0; the reader treats only 1 as true, so any other int
        // restores as false.
        dest.writeInt(if (isReadOnly) 1 else 0)
        dest.writeLong(permissionValues)
    }

    constructor(`in`: Parcel) {
        isReadOnly = 1 == `in`.readInt()
        permissionValues = `in`.readLong()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Student> = object : Parcelable.Creator<Student> {
            override fun createFromParcel(source: Parcel): Student {
                return Student(source)
            }

            override fun newArray(size: Int): Array<Student?> {
                return arrayOfNulls(size)
            }
        }
    }

}
