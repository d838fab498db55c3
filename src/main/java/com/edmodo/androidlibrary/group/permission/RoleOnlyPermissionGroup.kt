/*
 * Grants and tests the role-level capability bits, which sit in bits 32 to 37 of a role's
 * permission value. Teaching roles get read-write plus the content-creation rights. Teachers and
 * students get exactly one of read-only or read-write, chosen by their isReadOnly flag. The checks
 * mask role.permissionValues with PR_MASK, so only this range counts.
 */
package com.edmodo.androidlibrary.group.permission

import com.edmodo.androidlibrary.group.role.CoTeacher
import com.edmodo.androidlibrary.group.role.Owner
import com.edmodo.androidlibrary.group.role.Role
import com.edmodo.androidlibrary.group.role.Student
import com.edmodo.androidlibrary.group.role.Teacher

class RoleOnlyPermissionGroup : PermissionGroup {
    companion object {
        // Permission Segment Index
        private const val groupSegment: Int = 32

        // Mask
        const val PR_MASK: Long = 0x3F00000000

        // Permission Values
        const val PR_READ_ONLY: Long = 0x01L shl groupSegment
        /**
         * Each value shifts a Long literal. Int.shl uses only the low 5 bits of the shift count,
         * so an Int 1 shl 32 would give 1 instead of bit 32.
         */
        const val PR_READ_WRITE: Long = 0x02L shl groupSegment
        const val PR_CREATE_ASSIGNMENT: Long = 0x04L shl groupSegment
        const val PR_CREATE_POLL: Long = 0x08L shl groupSegment
        const val PR_ASSIGN_QUIZ: Long = 0x10L shl groupSegment
        const val PR_CREATE_ACTIVITY: Long = 0x20L shl groupSegment
    }

    override fun generate(role: Role): Long {
        // Owner and CoTeacher get every bit except read-only: 0x3E shl 32 = 0x3E00000000.
        when (role) {
            is Owner, is CoTeacher -> return PR_READ_WRITE.or(PR_CREATE_ASSIGNMENT)
                    .or(PR_CREATE_POLL).or(PR_ASSIGN_QUIZ)
                    .or(PR_CREATE_ACTIVITY)
            is Teacher -> {
                when {
                    // Read-only gives 0x100000000 and otherwise read-write gives 0x200000000. The
                    // two bits are never set together for the same role.
                    role.isReadOnly -> return PR_READ_ONLY
                    else -> return PR_READ_WRITE
                }
            }
            is Student -> {
                when {
                    role.isReadOnly -> return PR_READ_ONLY
                    else -> return PR_READ_WRITE
                }
            }
        }

        // Unknown and any other role get no role-only bits.
        return 0
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        // A null role gives 0, and permission bits outside bits 32 to 37 are masked away, so they
        // always give false here.
        return (permissionGroup and PR_MASK and permission) > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        val permissionGroup = role?.permissionValues ?: 0
        return (permissionGroup and PR_MASK) > 0
    }
}
