package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.Student
import com.edmodo.app.page.group.role.Teacher

/**
 * Information about user permissions on group usage, the most of these permissions are based on group
 * member's role. So people can only change the member's role to switch the relevant permissions.
 */
class RoleOnlyPermissionGroup : PermissionGroup {

    /**
     * Teacher and Student get exactly one of PR_READ_ONLY or PR_READ_WRITE. Managers always carry
     * PR_READ_WRITE alongside the creation bits, and never PR_READ_ONLY.
     */
    override fun generate(role: Role): Long {
        return when (role) {
            is Owner, is CoTeacher -> (PR_CREATE_ASSIGNMENT
                    or PR_ASSIGN_QUIZ
                    or PR_CREATE_POLL
                    or PR_CREATE_ACTIVITY
                    or PR_CREATE_AGENDA
                    or PR_READ_WRITE)
            is Teacher -> if (role.isReadOnly) PR_READ_ONLY else PR_READ_WRITE
            is Student -> if (role.isReadOnly) PR_READ_ONLY else PR_READ_WRITE
            else -> 0L
        }
    }

    /**
     * Masking with PR_MASK keeps this check blind to the other groups' bits, so asking here for,
     * say, a folder bit is always false.
     */
    override fun checkPermission(role: Role?, permission: Long): Boolean {
        return (role?.permissionValues ?: 0L).and(PR_MASK) and permission > 0L
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L).and(PR_MASK) > 0L
    }

    /**
     * Role related permissions
     */
    companion object {

        /**
         * Bits 32 to 38, above the 32-bit range, so values must stay Long. Storing them in an Int
         * would drop this whole group. Offsets 0 and 1 are the read only and read write flags. For
         * example PR_READ_WRITE = 1 shl 33.
         */
        private const val groupSegment = 32

        /**
         * Can create assignment
         */
        const val PR_CREATE_ASSIGNMENT = (1L) shl (groupSegment + 2)

        /**
         * Can assign quiz
         */
        const val PR_ASSIGN_QUIZ = (1L) shl (groupSegment + 4)

        /**
         * Can create poll
         */
        const val PR_CREATE_POLL = (1L) shl (groupSegment + 3)

        /**
         * Can create activity
         */
        const val PR_CREATE_ACTIVITY = (1L) shl (groupSegment + 5)

        /**
         * Can create agenda
         */
        const val PR_CREATE_AGENDA = (1L) shl (groupSegment + 6)

        /**
         * Read only user
         */
        const val PR_READ_ONLY = (1L) shl (groupSegment + 0)

        /**
         * Read write user
         */
        const val PR_READ_WRITE = (1L) shl (groupSegment + 1)

        /**
         * Permission mask for this group
         */
        const val PR_MASK = (PR_CREATE_ASSIGNMENT
                or PR_ASSIGN_QUIZ
                or PR_CREATE_POLL
                or PR_CREATE_ACTIVITY
                or PR_CREATE_AGENDA
                or PR_READ_ONLY
                or PR_READ_WRITE)
    }
}
