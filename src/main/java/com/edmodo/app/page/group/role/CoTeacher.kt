/*
 * Defines the co-teacher group role and how it is parceled. Only permissionValues travels in the
 * parcel; level 8 and both labels come from the class itself. The enterprise label uses the admin
 * string, not a co-teacher one.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

class CoTeacher() : Role() {

    override fun describeContents() = 0

    /**
     * Writes through Role's getter, so an unset (-1) value is stored as the generated default and
     * comes back as an explicit value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(permissionValues)
    }

    override val level: Long
        get() {
            return 8L
        }

    override val accessRoleName: String
        get() {
            return Edmodo.getStringById(R.string.member_coteacher)
        }

    override val accessEnterpriseRoleName: String
        get() {
            return Edmodo.getStringById(R.string.admin)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoTeacher> = object : Parcelable.Creator<CoTeacher> {
            override fun createFromParcel(source: Parcel): CoTeacher = CoTeacher(source)

            override fun newArray(size: Int): Array<CoTeacher?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this() {
        this.permissionValues = source.readLong()
    }
}
