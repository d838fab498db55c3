/*
 * Grants and tests the class-management permission bits, which sit in bits 6 to 12 of a role's
 * permission value. Only Owner and CoTeacher receive any of these bits. The checks read
 * role.permissionValues masked by PM_MASK.
 */
package com.edmodo.androidlibrary.group.permission

import com.edmodo.androidlibrary.group.role.CoTeacher
import com.edmodo.androidlibrary.group.role.Owner
import com.edmodo.androidlibrary.group.role.Role

class ManagementPermissionGroup : PermissionGroup {
    companion object {
        // Permission Segment Index
        private const val groupSegment: Int = 6

        // Mask
        const val PM_MASK: Long = 0x01FC0

        // Permission Values
        const val PM_REMOVE_FROM_CLASS: Long = 0x01L shl groupSegment
        const val PM_SET_READ_WRITE: Long = 0x02L shl groupSegment
        const val PM_SET_READ_ONLY: Long = 0x04L shl groupSegment
        const val PM_PROMOTE: Long = 0x08L shl groupSegment
        const val PM_ARCHIVED_CLASS: Long = 0x10L shl groupSegment
        const val PM_DELETE_CLASS: Long = 0x20L shl groupSegment
        const val PM_INVITE_MEMBERS: Long = 0x40L shl groupSegment
    }

    override fun generate(role: Role): Long {
        // Owner gets the whole mask, all seven bits, 0x1FC0. CoTeacher gets read-only, read-write,
        // remove and invite: 0x100|0x80|0x40|0x1000 = 0x11C0. It cannot promote, archive or delete
        // the class.
        when (role) {
            is Owner -> return PM_MASK
            is CoTeacher -> return PM_SET_READ_ONLY
                    .or(PM_SET_READ_WRITE).or(PM_REMOVE_FROM_CLASS).or(PM_INVITE_MEMBERS)
        }

        return 0
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        // Any overlap between the role's bits, the mask and permission counts as a match, and a
        // null role is treated as 0.
        return (permissionGroup and PM_MASK and permission) > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        return (permissionGroup and PM_MASK) > 0
    }
}
