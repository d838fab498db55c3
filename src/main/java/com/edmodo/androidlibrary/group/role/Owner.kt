/*
 * Describes the owner membership role, level 16, the highest level among these roles, and
 * round-trips its permission bits through a Parcel as one long.
 */
package com.edmodo.androidlibrary.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R

/**
 * Role model of Owner memberships.
 */
class Owner : Role {
    override val level: Long
        get() = 16

    override val accessRoleName: String
        get() = BaseEdmodoContext.getStringById(R.string.member_owner)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(permissionValues)
    }

    constructor()

    /**
     * Reads the single long written by writeToParcel into the backing field, so the getter returns
     * it without generating anything unless the stored value is -1.
     */
    constructor(`in`: Parcel) {
        permissionValues = `in`.readLong()
    }

    companion object {
        /** Parcelable helper.  */
        @JvmField
        val CREATOR: Parcelable.Creator<Owner> = object : Parcelable.Creator<Owner> {
            override fun createFromParcel(source: Parcel): Owner = Owner(source)
            override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
        }
    }
}
