package com.edmodo.app.page.group.role

import android.os.Parcelable
import com.edmodo.app.page.group.permission.GroupUserPermissionManager

/**
 * Each subclass writes its own fields in writeToParcel and reads them back in the same order in
 * its Parcel constructor.
 */
abstract class Role : Parcelable {

    abstract val accessEnterpriseRoleName: String

    abstract val accessRoleName: String

    abstract val level: Long

    // -1 means no explicit values were set; the defaults for this role are generated on each read.
    open var permissionValues: Long = -1
        get() {
            // The fallback is generated on every read and never stored, so it follows whatever
            // generate returns at that moment.
            return if (field == -1L) GroupUserPermissionManager.generate(this) else field
        }
}
