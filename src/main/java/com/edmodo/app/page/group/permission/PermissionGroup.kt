package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.Role

/**
 * The base of permission group. Each group owns its own range of bits in the permission values.
 */
interface PermissionGroup {

    /**
     * Generate permission values according to specified [Role].
     *
     * @param role Target generating [Role]
     * @return The generated permission values
     */
    fun generate(role: Role): Long

    /**
     * Check the specified permission value of current user
     *
     * @param role Current [Role]
     * @param permission Target permission
     * @return Whether current [Role] is allowed doing [permission]
     */
    fun checkPermission(role: Role?, permission: Long): Boolean

    /**
     * Check a general permission of current group
     * You usually need to call this function in your customized group by implementing this class
     * to check whether current role is able to doing something on current group.
     * For example: If we have a group which is only accessable for owner and co-teacher according to
     * generate() function, then this function can quickly determine whether current role is allowed
     * to access this group.
     *
     * @param role Current [Role]
     * @return Whether current [Role] is allowed accessing this group
     */
    fun checkGroupPermission(role: Role?): Boolean
}
