package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role

/**
 * Information about user permissions on multiple student class management
 */
class ManagementPermissionGroup : PermissionGroup {

    /**
     * Only Owner can promote, archive or delete. CoTeacher gets set role, remove and invite. Every
     * other role gets 0.
     */
    override fun generate(role: Role): Long {
        return when (role) {
            is Owner -> (PM_SET_READ_WRITE
                    or PM_SET_READ_ONLY
                    or PM_REMOVE_FROM_CLASS
                    or PM_PROMOTE
                    or PM_ARCHIVED_CLASS
                    or PM_DELETE_CLASS
                    or PM_INVITE_MEMBERS)
            is CoTeacher -> (PM_SET_READ_WRITE
                    or PM_SET_READ_ONLY
                    or PM_REMOVE_FROM_CLASS
                    or PM_INVITE_MEMBERS)
            else -> 0L
        }
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        // Tests against PM_MASK, so any overlap with the permission argument counts. Passing
        // PM_MASK itself asks whether the role holds any management bit.
        return (role?.permissionValues ?: 0L).and(PM_MASK) and permission > 0L
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L).and(PM_MASK) > 0L
    }

    /**
     * Management permissions
     */
    companion object {

        /**
         * Bits 6 to 12. PM_REMOVE_FROM_CLASS takes offset 0, so the offsets are not in declaration
         * order. For example PM_INVITE_MEMBERS = 1 shl 12 = 4096.
         */
        private const val groupSegment = 6

        /**
         * Allow setting user's role to read write
         */
        const val PM_SET_READ_WRITE = (1L) shl (groupSegment + 1)

        /**
         * Allow setting user's role to read only
         */
        const val PM_SET_READ_ONLY = (1L) shl (groupSegment + 2)

        /**
         * Allow removing user from class
         */
        const val PM_REMOVE_FROM_CLASS = (1L) shl (groupSegment + 0)

        /**
         * Allow promote user to teacher
         */
        const val PM_PROMOTE = (1L) shl (groupSegment + 3)

        /**
         * Allow archived class
         */
        const val PM_ARCHIVED_CLASS = (1L) shl (groupSegment + 4)

        /**
         * Allow delete class
         */
        const val PM_DELETE_CLASS = (1L) shl (groupSegment + 5)

        /**
         * Allow invite members
         */
        const val PM_INVITE_MEMBERS = (1L) shl (groupSegment + 6)

        /**
         * Permission mask for this group
         */
        const val PM_MASK =
                (PM_SET_READ_WRITE
                or PM_SET_READ_ONLY
                or PM_REMOVE_FROM_CLASS
                or PM_PROMOTE
                or PM_ARCHIVED_CLASS
                or PM_DELETE_CLASS
                or PM_INVITE_MEMBERS)
    }
}
