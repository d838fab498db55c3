package com.edmodo.app.page.group.permission

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.Student
import com.edmodo.app.page.group.role.Teacher
import com.edmodo.app.page.group.role.Unknown
import com.edmodo.app.util.ExceptionLogUtil
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * General permission management class on group users
 *
 * @property permissionGroupList Container for all the permission groups that is implemented so far.
 * No need to append anything that is interlaced with the permission groups existed in this list.
 */
object GroupUserPermissionManager {

    /**
     * Order does not change results, since generate only ORs the group values together and
     * checkPermission asks whether any group matches. Each group must own its own bit range, or
     * one group's check would match another group's bits.
     */
    private val permissionGroupList: MutableList<PermissionGroup> = ArrayList()

    /**
     * Registers the four groups once, when the object is first used. A new group is only seen by
     * generate and checkPermission if it is added here.
     */
    init {
        val permissionGroupView = ViewPermissionGroup()
        val permissionGroupManagement = ManagementPermissionGroup()
        val permissionGroupFolder = FolderPermissionGroup()
        val permissionGroupRole = RoleOnlyPermissionGroup()
        permissionGroupList.add(permissionGroupView)
        permissionGroupList.add(permissionGroupManagement)
        permissionGroupList.add(permissionGroupFolder)
        permissionGroupList.add(permissionGroupRole)
    }

    // -----------------------------------------------------------------------------------
    //region Shared permission interface

    /**
     * Generate permission values according to specified [Role].
     * It basically generates the permission values according to the [PermissionGroup] registered
     * in [permissionGroupList].
     */
    @JvmStatic
    fun generate(currentRole: Role): Long {
        // Starts at 0, so a role that no group recognises, such as Unknown, ends with no
        // permissions at all.
        var permissionValues = 0L
        permissionGroupList.forEach { group ->
            permissionValues = permissionValues or (group.generate(currentRole))
        }
        return permissionValues
    }

    /**
     * Parse a [Role] from the user type and the group membership type
     */
    @JvmStatic
    fun parseRole(roleString: String?, typeString: String?): Role {
        // The membership type decides the role first. The user type only splits read write and
        // read only members into Teacher or Student.
        return when (typeString) {
            "owner" -> Owner()

            "co_teacher" -> CoTeacher()

            "read_write_member" -> {
                // Any user type other than "teacher", including null, falls back to Student.
                when (roleString) {
                    "teacher" -> Teacher(isReadOnly = false)
                    "student" -> Student(isReadOnly = false)
                    else -> Student(isReadOnly = false)
                }
            }

            "read_only_member" -> {
                when (roleString) {
                    "teacher" -> Teacher(isReadOnly = true)
                    "student" -> Student(isReadOnly = true)
                    else -> Student(isReadOnly = true)
                }
            }

            else -> {
                // Null or unrecognised types are logged and give Unknown, which generate maps to 0
                // in every group.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid group membership type: $typeString"))
                Unknown()
            }
        }
    }

    /**
     * Same mapping as the string overload, read from the membership's typeString and
     * userTypeString. A null membership gives Unknown without logging.
     */
    fun parseRole(groupMembership: GroupMembership?): Role {
        return groupMembership?.run {
            when (this.typeString) {
                "owner" -> Owner()

                "co_teacher" -> CoTeacher()

                "read_write_member" -> {
                    when (userTypeString) {
                        "teacher" -> Teacher(isReadOnly = false)
                        "student" -> Student(isReadOnly = false)
                        else -> Student(isReadOnly = false)
                    }
                }

                "read_only_member" -> {
                    when (userTypeString) {
                        "teacher" -> Teacher(isReadOnly = true)
                        "student" -> Student(isReadOnly = true)
                        else -> Student(isReadOnly = true)
                    }
                }

                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid group membership type: $typeString"))
                    Unknown()
                }
            }
        } ?: Unknown()
    }

    /**
     * Check the specified permission value of current user
     *
     * @param role Current [Role]
     * @param permission Target permission
     * @return Whether current [Role] is allowed doing [permission]
     */
    @JvmStatic
    fun checkPermission(role: Role?, permission: Long): Boolean =
            permissionGroupList
                    .map { it.checkPermission(role, permission) }
                    .any { it }

    //endregion
    // -----------------------------------------------------------------------------------
    //region UI related actions

    /**
     * Get proper member name to show in group member list by permission we generated
     *
     * @param currentUserRole Current user role to be used to generate permission set in this page
     * @param currentMemberRole Target member role to be shown
     * @return String to be shown in member list
     */
    @JvmStatic
    fun getMemberNameInList(currentUserRole: Role?, currentMemberRole: Role?): String {
            // The label depends on who is looking. Managers see a shared read only label for both
            // read only teachers and students, while other viewers see a read only student
            // labelled as a plain student. A null or unknown role on either side gives an empty
            // string.
            return when (currentUserRole) {
                // Current user who has a management role
                is Owner, is CoTeacher -> {
                    when (currentMemberRole) {
                        is Student -> if (currentMemberRole.isReadOnly)
                            Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                        else
                            Edmodo.getStringById(R.string.member_student_contributor)
                        is Teacher -> if (currentMemberRole.isReadOnly)
                            Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                        else
                            Edmodo.getStringById(R.string.member_teacher)
                        is CoTeacher -> Edmodo.getStringById(R.string.member_coteacher)
                        is Owner -> Edmodo.getStringById(R.string.member_teacher_owner)
                        else -> ""
                    }
                }
                // Current user who has a non-management role
                is Teacher, is Student -> {
                    when (currentMemberRole) {
                        is Student -> if (currentMemberRole.isReadOnly)
                            Edmodo.getStringById(R.string.member_student)
                        else
                            Edmodo.getStringById(R.string.member_student_contributor)
                        is Teacher -> Edmodo.getStringById(R.string.member_teacher)
                        is CoTeacher -> Edmodo.getStringById(R.string.member_coteacher)
                        is Owner -> Edmodo.getStringById(R.string.member_teacher_owner)
                        else -> ""
                    }
                }
                else -> ""
            }
        }

    /**
     * Same structure as getMemberNameInList, but managers see a generic contributor label for read
     * write students and teachers, and CoTeacher is shown as admin.
     */
    @JvmStatic
    fun getEnterpriseMemberNameInList(currentUserRole: Role?, currentMemberRole: Role?): String {
            return when (currentUserRole) {
                // Current user who has a management role
                is Owner, is CoTeacher -> {
                    when (currentMemberRole) {
                        is Student -> if (currentMemberRole.isReadOnly)
                            Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                        else
                            Edmodo.getStringById(R.string.member_contributor)
                        is Teacher -> if (currentMemberRole.isReadOnly)
                            Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                        else
                            Edmodo.getStringById(R.string.member_contributor)
                        is CoTeacher -> Edmodo.getStringById(R.string.admin)
                        is Owner -> Edmodo.getStringById(R.string.member_owner)
                        else -> ""
                    }
                }
                // Current user who has a non-management role
                is Teacher, is Student -> {
                    when (currentMemberRole) {
                        is Student -> if (currentMemberRole.isReadOnly)
                            Edmodo.getStringById(R.string.member_student)
                        else
                            Edmodo.getStringById(R.string.member_student_contributor)
                        is Teacher -> Edmodo.getStringById(R.string.member_teacher)
                        is CoTeacher -> Edmodo.getStringById(R.string.admin)
                        is Owner -> Edmodo.getStringById(R.string.member_owner)
                        else -> ""
                    }
                }
                else -> ""
            }
        }

    /**
     * Determine whether to show the username in the member list
     *
     * @param role Target member role
     * @return Whether to show this member's username in the member list
     */
    @JvmStatic
    fun shouldShowMemberUsernameInList(role: Role?): Boolean {
            // Only Students, Unknown and null roles show a username.
            return when (role) {
                is Owner, is CoTeacher, is Teacher -> false
                else -> true
            }
        }

    /**
     * Determine whether to show the button for user to change target member's role
     *
     * @param currentRole Current user's role
     * @param memberRole Target member's role
     * @return Whether to show the button for user to change target member's role
     */
    @JvmStatic
    fun shouldChangePermission(currentRole: Role?, memberRole: Role?): Boolean {
            // Level is compared first, so a member at the same or higher level can never be
            // changed. Passing PM_MASK means any single management bit is enough, so a CoTeacher
            // qualifies. A null role counts as level 0.
            return (currentRole?.level ?: 0L) > (memberRole?.level ?: 0L) &&
                    checkPermission(currentRole, ManagementPermissionGroup.PM_MASK)
        }

    /**
     * Determine whether to show the button for user to remove target member from group
     *
     * @param currentRole Current user's role
     * @param memberRole Target member's role
     * @return Whether to show the button for user to remove target member from group
     */
    @JvmStatic
    fun shouldRemovePermission(currentRole: Role?, memberRole: Role?): Boolean {
        // Needs a strictly higher level and the remove bit. A CoTeacher is also blocked from
        // removing a Teacher even if the level check alone would allow it.
        return (currentRole?.level ?: 0L) > (memberRole?.level ?: 0L) &&
                checkPermission(currentRole, ManagementPermissionGroup.PM_REMOVE_FROM_CLASS) &&
                !(isCoTeacher(currentRole) && isTeacher(memberRole))
    }

    /**
     * Determine whether to show the group member detail page if group member item was clicked
     *
     * @param currentUserRole Current user's role
     * @param currentMemberRole Target member's role
     * @return Whether to show the group member detail page if group member item was clicked
     */
    @JvmStatic
    fun shouldShowGroupMemberDetail(currentUserRole: Role?, currentMemberRole: Role?): Boolean {
            // Only Owner and CoTeacher viewers, or Unknown and null ones, pass, and never when the
            // member is an Owner.
            return !isOwner(currentMemberRole) && !isStudent(currentUserRole) && !isTeacher(currentUserRole)
        }

    /**
     * Determine whether to show the close button of a post in the feeds
     *
     * @param currentUserRole Current user's role
     * @return Whether to show the close button of a post in the feeds
     */
    @JvmStatic
    fun shouldShowMenuInPosts(currentUserRole: Role?): Boolean {
            // Both flags are in the role group. PR_CREATE_ASSIGNMENT is only generated for Owner
            // and CoTeacher, and PR_READ_WRITE for them and for read write Teachers and Students.
            val showMenuForAssigned =
                    checkPermission(currentUserRole, RoleOnlyPermissionGroup.PR_CREATE_ASSIGNMENT)
            val showMenuForOthers = checkPermission(currentUserRole,
                    RoleOnlyPermissionGroup.PR_READ_WRITE)
            return showMenuForAssigned or showMenuForOthers
        }

    /**
     * Determine whether to show the message button in user detail page
     *
     * @param currentRole Current user role
     * @param memberRole Target user role
     * @return Whether to show message button in user detail page
     */
    @JvmStatic
    fun shouldShowMessage(currentRole: Role?, memberRole: Role?): Boolean =
            (isOwner(currentRole) || isCoTeacher(currentRole)) ||
                    ((isTeacher(currentRole) || isStudent(currentRole)) &&
                            (isOwner(memberRole) || isCoTeacher(memberRole)))

    @JvmStatic
    fun isManager(currentRole: Role?) = isOwner(currentRole) || isCoTeacher(currentRole)

    @JvmStatic
    fun isTeacher(role: Role?) = role is Teacher

    @JvmStatic
    fun isCoTeacher(role: Role?) = role is CoTeacher

    @JvmStatic
    fun isStudent(role: Role?) = role is Student
    @JvmStatic
    fun isOwner(role: Role?) = role is Owner

    //endregion
}
