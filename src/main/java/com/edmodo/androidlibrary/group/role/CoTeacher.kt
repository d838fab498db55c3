/*
 * Describes a co-teacher membership role with level 8 and a localized name, and carries its
 * permission bits through a Parcel as a single long.
 */
package com.edmodo.androidlibrary.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R

/**
 * Role model of CoTeacher memberships.
 */
class CoTeacher : Role {

    /** {@inheritDoc}  */
    override val level: Long
        get() = 8

    /** {@inheritDoc}  */
    override val accessRoleName: String
        get() = BaseEdmodoContext.getStringById(R.string.member_coteacher)


    /** {@inheritDoc}  */
    override fun describeContents(): Int {
        return 0
    }

    /** {@inheritDoc}  */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reading permissionValues goes through the getter, so an unset value of -1 is replaced by
        // the generated permissions and the parcel holds that number instead.
        dest.writeLong(permissionValues)
    }

    constructor()

    constructor(`in`: Parcel) {
        // Must read exactly what writeToParcel wrote, one long and nothing else, or the restored
        // object gets the wrong permissions.
        permissionValues = `in`.readLong()
    }

    companion object {
        /** Parcelable helper.  */
        @JvmField
        val CREATOR: Parcelable.Creator<CoTeacher> = object : Parcelable.Creator<CoTeacher> {
            override fun createFromParcel(source: Parcel): CoTeacher {
                return CoTeacher(source)
            }

            override fun newArray(size: Int): Array<CoTeacher?> {
                return arrayOfNulls(size)
            }
        }
    }

}
