package com.edmodo.androidlibrary.group.role

import android.os.Parcelable
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager

/**
 * Role model.  Represents a certain role's abilities.
 */
abstract class Role: Parcelable {
    /**
     * Internal representation of a role's priority/authority.
     */
    abstract val level: Long

    /**
     * Access Role Name.
     */
    abstract val accessRoleName: String

    /**
     * Permission value; generated from the role when not set.
     */
    var permissionValues = -1.toLong()
        get() = if (field == -1.toLong()) GroupUserPermissionManager.generate(this) else field
}
