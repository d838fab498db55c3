/*
 * Grants and tests the folder permission bits, which sit in bits 20 to 25 of a role's 64-bit
 * permission value. generate maps a role to its folder bits so the manager can OR them into a full
 * value. Both checks read role.permissionValues through PF_MASK, so bits from other groups never
 * change their result.
 */
package com.edmodo.androidlibrary.group.permission

import com.edmodo.androidlibrary.group.role.CoTeacher
import com.edmodo.androidlibrary.group.role.Owner
import com.edmodo.androidlibrary.group.role.Role
import com.edmodo.androidlibrary.group.role.Teacher

class FolderPermissionGroup : PermissionGroup {
    companion object {
        // Permission Segment Index
        private const val groupSegment: Int = 20

        // Mask
        const val PF_MASK: Long = 0x03F00000

        // Permission Values
        const val PF_LINK_FOLDER_INTO_ROOT_DIR: Long = 0x01L shl groupSegment
        const val PF_UNLINK_FOLDER_FROM_ROOT_DIR: Long = 0x02L shl groupSegment
        const val PF_ADD_ITEM_IN_SUB_DIR: Long = 0x04L shl groupSegment
        const val PF_DELETE_ITEM_IN_SUB_DIR: Long = 0x08L shl groupSegment
        const val PF_MOVE_ITEM_IN_SUB_DIR: Long = 0x10L shl groupSegment
    }

    override fun generate(role: Role): Long {
        // Infix or binds looser than the chained .or calls, so the Owner and CoTeacher branch is
        // LINK or (UNLINK|ADD|DELETE|MOVE), which is all five bits: 0x1F shl 20 = 0x01F00000.
        // Teacher gets every bit except linking into the root: 0x1A shl 20 = 0x01A00000.
        when (role) {
            is Owner, is CoTeacher -> return PF_LINK_FOLDER_INTO_ROOT_DIR or PF_UNLINK_FOLDER_FROM_ROOT_DIR
                    .or(PF_ADD_ITEM_IN_SUB_DIR).or(PF_DELETE_ITEM_IN_SUB_DIR)
                    .or(PF_MOVE_ITEM_IN_SUB_DIR)
            is Teacher -> return PF_UNLINK_FOLDER_FROM_ROOT_DIR.or(PF_DELETE_ITEM_IN_SUB_DIR)
                    .or(PF_MOVE_ITEM_IN_SUB_DIR)
        }

        // Student, Unknown and any other role get no folder bits.
        return 0
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        // True if any bit of permission is both inside the mask and held by the role, so a
        // multi-bit argument passes on a single match; a null role becomes 0 and gives false.
        return (permissionGroup and PF_MASK and permission) > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        return (permissionGroup and PF_MASK) > 0
    }
}
