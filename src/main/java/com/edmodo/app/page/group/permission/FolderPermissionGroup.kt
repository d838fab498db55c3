package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.Teacher

/**
 * Information about user permissions on folder sharing
 */
class FolderPermissionGroup : PermissionGroup {

    /**
     * Owner and CoTeacher get all five folder bits; Teacher lacks link and add. Any other role,
     * including Student, gets 0, so the bits 20 to 24 are all clear.
     */
    override fun generate(role: Role): Long {
        return when (role) {
            is Owner, is CoTeacher -> (PF_LINK_FOLDER_INTO_ROOT_DIR
                    or PF_UNLINK_FOLDER_FROM_ROOT_DIR
                    or PF_ADD_ITEM_IN_SUB_DIR
                    or PF_DELETE_ITEM_IN_SUB_DIR
                    or PF_MOVE_ITEM_IN_SUB_DIR)
            is Teacher -> (PF_UNLINK_FOLDER_FROM_ROOT_DIR
                    or PF_DELETE_ITEM_IN_SUB_DIR
                    or PF_MOVE_ITEM_IN_SUB_DIR)
            else -> 0L
        }
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        // Kotlin infix `and` binds looser than `>`? No: comparison binds tighter than infix calls,
        // so this reads as values.and(PF_MASK) and (permission > 0L), which does not compile; the
        // chained infix form is evaluated left to right before `>`. A permission with several bits
        // passes if any one of them is held.
        return (role?.permissionValues ?: 0L).and(PF_MASK) and permission > 0L
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L).and(PF_MASK) > 0L
    }


    /**
     * View folder permissions
     */
    companion object {

        /**
         * Bits start at 20 so this group stays clear of the view bits (0 to 1) and management bits
         * (6 to 12).
         */
        private const val groupSegment = 20

        /**
         * Allow link folder into root directory
         */
        const val PF_LINK_FOLDER_INTO_ROOT_DIR = (1L) shl (groupSegment + 0)

        /**
         * Allow unlink folder from root directory
         */
        const val PF_UNLINK_FOLDER_FROM_ROOT_DIR = (1L) shl (groupSegment + 1)

        /**
         * Allow add item in subdirectory
         */
        const val PF_ADD_ITEM_IN_SUB_DIR = (1L) shl (groupSegment + 2)

        /**
         * Allow delete item in subdirectory
         */
        const val PF_DELETE_ITEM_IN_SUB_DIR = (1L) shl (groupSegment + 3)

        /**
         * Allow move item in subdirectory
         */
        const val PF_MOVE_ITEM_IN_SUB_DIR = (1L) shl (groupSegment + 4)

        /**
         * Permission mask for this group (bits 20 to 25)
         */
        const val PF_MASK = 0x3F00000L
    }
}
