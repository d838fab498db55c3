/*
 * Defines the teacher group role, level 4, built the same way as Student. A read-only flag chosen
 * at construction picks the labels. The parcel holds the flag as 1 or 0, followed by
 * permissionValues.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

class Teacher : Role {

    val isReadOnly: Boolean

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isReadOnly) 1 else 0)
        dest.writeLong(permissionValues)
    }

    override val level: Long
        get() {
            return 4L
        }

    /**
     * Read-only teachers and students share one label, so only the level tells them apart.
     */
    override val accessRoleName: String
        get() {
            return if (isReadOnly) {
                Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
            } else {
                Edmodo.getStringById(R.string.member_teacher)
            }
        }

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
        val CREATOR: Parcelable.Creator<Teacher> = object : Parcelable.Creator<Teacher> {
            override fun createFromParcel(source: Parcel): Teacher = Teacher(source)

            override fun newArray(size: Int): Array<Teacher?> = arrayOfNulls(size)
        }
    }

    constructor(isReadOnly: Boolean) : super() {
        this.isReadOnly = isReadOnly
    }

    /**
     * Any int other than 1 reads back as not read-only. The long must be read second because
     * writeToParcel wrote it second.
     */
    constructor(source: Parcel) : this(1 == source.readInt()) {
        this.permissionValues = source.readLong()
    }

}
