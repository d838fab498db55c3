/*
 * The contract for one bit range of a role's permission value: build its bits and test them.
 */
package com.edmodo.androidlibrary.group.permission

import com.edmodo.androidlibrary.group.role.Role

interface PermissionGroup {
    fun generate(role: Role): Long
    fun checkPermission(role: Role?, permission: Long): Boolean
    fun checkGroupPermission(role: Role?): Boolean
}
