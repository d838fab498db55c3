/*
 * Describes a teacher membership role at level 4, between Student at 2 and CoTeacher at 8, with a
 * name that changes when the membership is read-only. Parcelling writes the read-only flag as an
 * int and then the permission bits as a long.
 */
package com.edmodo.androidlibrary.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R

/**
 * Role model of Teacher memberships.
 */
class Teacher : Role {
    val isReadOnly: Boolean

    constructor(isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
    }

    /** {@inheritDoc}  */
    override val level: Long
        get() = 4

    /** {@inheritDoc}  */
    override val accessRoleName: String
        get() = if (isReadOnly) {
            // Same string as a read-only Student, so the two roles look alike by name once
            // read-only.
            BaseEdmodoContext.getStringById(R.string.member_teacher_or_student_read_only)
        } else {
            BaseEdmodoContext.getStringById(R.string.member_teacher)
        }

    /** {@inheritDoc}  */
    override fun describeContents(): Int {
        return 0
    }

    /** {@inheritDoc}  */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Parcel constructor reads the int first and then the long, so swapping these writes
        // would corrupt both fields on restore.
        dest.writeInt(if (isReadOnly) 1 else 0)
        dest.writeLong(permissionValues)
    }

    constructor(`in`: Parcel) {
        this.isReadOnly = 1 == `in`.readInt()
        permissionValues = `in`.readLong()
    }

    companion object {
        /** Parcelable helper.  */
        @JvmField
        val CREATOR: Parcelable.Creator<Teacher> = object : Parcelable.Creator<Teacher> {
            override fun createFromParcel(source: Parcel): Teacher {
                return Teacher(source)
            }

            override fun newArray(size: Int): Array<Teacher?> {
                return arrayOfNulls(size)
            }
        }
    }

}
