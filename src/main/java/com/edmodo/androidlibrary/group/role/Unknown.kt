/*
 * Fallback membership role with the lowest level, 1, and no string resource lookup for its name;
 * like the other roles it parcels only its permission bits as one long.
 */
package com.edmodo.androidlibrary.group.role

import android.os.Parcel
import android.os.Parcelable

/**
 * Role model of Unknown memberships.
 */
class Unknown : Role {
    override val level: Long
        get() = 1

    override val accessRoleName: String
        get() = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(permissionValues)
    }

    constructor()

    constructor(source: Parcel) {
        // Sets the backing field directly, so the getter skips generation unless the stored value
        // is -1.
        permissionValues = source.readLong()
    }

    companion object {
        /** Parcelable helper.  */
        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(source: Parcel): Unknown = Unknown(source)
            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }
    }
}
