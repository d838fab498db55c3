/*
 * Grants and tests the view bits in the lowest two bits of a role's permission value. The only
 * defined right is viewing profiles, and all four known roles receive it. The checks mask
 * role.permissionValues with PV_MASK.
 */
package com.edmodo.androidlibrary.group.permission

import com.edmodo.androidlibrary.group.role.CoTeacher
import com.edmodo.androidlibrary.group.role.Owner
import com.edmodo.androidlibrary.group.role.Role
import com.edmodo.androidlibrary.group.role.Student
import com.edmodo.androidlibrary.group.role.Teacher

class ViewPermissionGroup : PermissionGroup {
    companion object {
        // Permission Segment Index
        private const val groupSegment: Int = 0

        // Mask
        const val PV_MASK: Long = 0x03

        // Permission Values
        const val PV_VIEW_PROFILE: Long = 0x01L shl groupSegment
    }

    override fun generate(role: Role): Long {
        // Owner, CoTeacher, Teacher and Student all get 0x1.
        when (role) {
            is Owner, is CoTeacher, is Teacher, is Student ->
                return PV_VIEW_PROFILE
        }

        // Unknown and any other role get 0, so they fail every view check.
        return 0
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        // A null role gives 0. Bits above bit 1 are masked off, so they always give false here.
        return (permissionGroup and PV_MASK and permission) > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        return (permissionGroup and PV_MASK) > 0
    }
}
