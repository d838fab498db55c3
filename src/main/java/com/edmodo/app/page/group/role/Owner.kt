/*
 * Defines the owner group role, level 16, and parcels it as a single long holding
 * permissionValues, which the parcel constructor reads back.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

class Owner() : Role() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(permissionValues)
    }

    override val level: Long
        get() {
            return 16L
        }

    override val accessRoleName: String
        get() {
            return Edmodo.getStringById(R.string.member_owner)
        }

    override val accessEnterpriseRoleName: String
        get() {
            // Owners show the same label in enterprise groups as elsewhere.
            return accessRoleName
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Owner> = object : Parcelable.Creator<Owner> {
            override fun createFromParcel(source: Parcel): Owner = Owner(source)

            override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
        }
    }

    /**
     * Chains to the no-arg constructor first, then overwrites the -1 default with the parceled
     * value.
     */
    constructor(source: Parcel) : this() {
        this.permissionValues = source.readLong()
    }
}
