/*
 * Defines the student group role, level 2, whose labels depend on a read-only flag fixed at
 * construction. Parceling writes the flag as an int and then permissionValues as a long. The
 * parcel constructor must read them in that same order. It reads the int inside the delegating
 * call, so the flag is set before the long is read.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

class Student : Role {

    val isReadOnly: Boolean

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isReadOnly) 1 else 0)
        dest.writeLong(permissionValues)
    }

    override val level: Long
        get() {
            return 2L
        }

    override val accessRoleName: String
        get() {
            return if (isReadOnly) {
                Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
            } else {
                Edmodo.getStringById(R.string.member_student_contributor)
            }
        }

    /**
     * A writable student gets the plain contributor string in enterprise groups, not the
     * student-specific one that accessRoleName uses.
     */
    override val accessEnterpriseRoleName: String
        get() {
            return if (isReadOnly) {
                Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
            } else {
                Edmodo.getStringById(R.string.member_contributor)
            }
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Student> = object : Parcelable.Creator<Student> {
            override fun createFromParcel(source: Parcel): Student = Student(source)

            override fun newArray(size: Int): Array<Student?> = arrayOfNulls(size)
        }
    }

    constructor(isReadOnly: Boolean) : super() {
        this.isReadOnly = isReadOnly
    }

    constructor(source: Parcel) : this(1 == source.readInt()) {
        this.permissionValues = source.readLong()
    }
}
