/*
 * Gives every known role the profile-view bit and answers checks by masking a role's stored
 * permissionValues to this group's low bits, so they never overlap the management, folder or role
 * bits.
 */
package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.Student
import com.edmodo.app.page.group.role.Teacher

/**
 * Information about user permissions on viewing
 */
class ViewPermissionGroup : PermissionGroup {

    override fun generate(role: Role): Long {
        return when (role) {
            is Owner, is CoTeacher, is Teacher, is Student -> PV_VIEW_PROFILE
            else -> 0L
        }
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        // Infix and binds tighter than >, so for a Student (bit 0 set) 1 and 3 and 1 is 1, which
        // is true; a null role gives 0 and false.
        return (role?.permissionValues ?: 0L).and(PV_MASK) and permission > 0L
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L).and(PV_MASK) > 0L
    }

    /**
     * View profile permission
     */
    companion object {

        /**
         * Bits 0 to 1; the other groups start at 6, 20 and 32.
         */
        private const val groupSegment = 0

        /**
         * Allow view user's profile
         */
        const val PV_VIEW_PROFILE = (1L) shl groupSegment

        /**
         * Permission mask for this group (bits 0 and 1)
         */
        const val PV_MASK = 3L
    }
}
