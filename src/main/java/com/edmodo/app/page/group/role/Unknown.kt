/*
 * Defines a fallback role with level 1 and no label text for either name. It parcels only
 * permissionValues, read through Role's getter. That value is the generated default when none was
 * set, so a restored Unknown keeps it as an explicit value.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable

class Unknown() : Role() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(permissionValues)
    }

    override val level: Long
        get() {
            return 1L
        }

    override val accessRoleName: String
        get() {
            return ""
        }

    override val accessEnterpriseRoleName: String
        get() {
            return ""
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(source: Parcel): Unknown = Unknown(source)

            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this() {
        this.permissionValues = source.readLong()
    }
}
