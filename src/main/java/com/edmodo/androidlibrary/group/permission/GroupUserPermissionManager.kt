/*
 * Turns server membership strings into Role objects and answers UI permission questions for group
 * members. A role's full permission value is built by OR-ing the bits from each registered
 * PermissionGroup, and checks ask each group in turn. Each group reads only its own bit range
 * (view 0-1, management 6-12, folder 20-25, role-only 32-37), so the groups' results never
 * overlap. Many display decisions skip the bits and test the role's class directly.
 */
package com.edmodo.androidlibrary.group.permission

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.group.role.CoTeacher
import com.edmodo.androidlibrary.group.role.Owner
import com.edmodo.androidlibrary.group.role.Role
import com.edmodo.androidlibrary.group.role.Student
import com.edmodo.androidlibrary.group.role.Teacher
import com.edmodo.androidlibrary.group.role.Unknown
import com.edmodo.app.util.ExceptionLogUtil

object GroupUserPermissionManager {
    /**
     * The groups' segments do not overlap, so OR-ing them builds one combined value. For
     * Teacher(false): view 0x1, management 0, folder 0x01A00000 and role-only 0x200000000 give
     * 0x201A00001.
     */
    @JvmStatic
    fun generate(currentRole: Role): Long {
        var permission = 0L
        permissionGroupList.forEach { pg ->
            permission = permission or pg.generate(currentRole)
        }
        return permission
    }

    /*
     * Parse the membership type & role name string from class & group to Edmodo Role type
     */
    @JvmStatic
    fun parseRole(roleString: String?, typeString: String?): Role {
        // The membership type decides the role. Owner and co_teacher ignore roleString entirely.
        when (typeString) {
            "read_write_member" -> {
                // Any role string other than "teacher", including null, falls back to a student
                // with the same read-only flag.
                when (roleString) {
                    "teacher" -> return Teacher(false)
                    "student" -> return Student(false)
                    else -> return Student(false)
                }
            }
            "read_only_member" -> {
                when (roleString) {
                    "teacher" -> return Teacher(true)
                    "student" -> return Student(true)
                    else -> return Student(true)
                }
            }
            "owner" -> return Owner()
            "co_teacher" -> return CoTeacher()
        }

        // Any other type, including null, is logged and yields Unknown, which every group in
        // generate maps to 0.
        ExceptionLogUtil.log(IllegalArgumentException("Invalid group membership type: $typeString"))
        return Unknown()
    }

    /**
     * Returns true as soon as one group matches. Each group masks to its own segment, so only the
     * group that owns the bits in permission can answer true. A null role gives false.
     */
    @JvmStatic
    fun checkPermission(role: Role?, permission: Long): Boolean {
        permissionGroupList.forEach { pg ->
            if (pg.checkPermission(role, permission)) {
                return true
            }
        }

        return false
    }

    /**
     * The label depends on both the viewer's role and the member's role. Owner and CoTeacher
     * viewers see read-only students and read-only teachers under one shared read-only label.
     * Teacher and Student viewers see read-only students as plain students and see every teacher
     * as a teacher. A null or Unknown viewer or member gets an empty string.
     */
    @JvmStatic
    fun getMemberNameInList(currentUserRole: Role?, currentMemberRole: Role?): String {
        var memberName = ""

        if (currentUserRole is Owner || currentUserRole is CoTeacher) {
            if (currentMemberRole is Student) {
                memberName = if (currentMemberRole.isReadOnly) {
                    BaseEdmodoContext.getStringById(R.string.member_teacher_or_student_read_only)
                } else {
                    BaseEdmodoContext.getStringById(R.string.member_student_contributor)
                }
            } else if (currentMemberRole is Teacher) {
                memberName = if (currentMemberRole.isReadOnly) {
                    BaseEdmodoContext.getStringById(R.string.member_teacher_or_student_read_only)
                } else {
                    BaseEdmodoContext.getStringById(R.string.member_teacher)
                }
            } else if (currentMemberRole is CoTeacher) {
                memberName = BaseEdmodoContext.getStringById(R.string.member_coteacher)
            } else if (currentMemberRole is Owner) {
                memberName = BaseEdmodoContext.getStringById(R.string.member_teacher_owner)
            }
        } else if (currentUserRole is Teacher || currentUserRole is Student) {
            if (currentMemberRole is Student) {
                memberName = if (currentMemberRole.isReadOnly) {
                    BaseEdmodoContext.getStringById(R.string.member_student)
                } else {
                    BaseEdmodoContext.getStringById(R.string.member_student_contributor)
                }
            } else if (currentMemberRole is Teacher) {
                memberName = BaseEdmodoContext.getStringById(R.string.member_teacher)
            } else if (currentMemberRole is CoTeacher) {
                memberName = BaseEdmodoContext.getStringById(R.string.member_coteacher)
            } else if (currentMemberRole is Owner) {
                memberName = BaseEdmodoContext.getStringById(R.string.member_teacher_owner)
            }
        }
        return memberName
    }

    /**
     * True for Student, Unknown and null, and false for the three teaching roles.
     */
    @JvmStatic
    fun shouldShowMemberUsernameInList(role: Role?): Boolean {
        return role !is Owner &&
                role !is CoTeacher &&
                role !is Teacher
    }


    /**
     * Requires a strictly higher level, with null counting as 0. Passing PM_MASK makes any held
     * management bit enough.
     */
    @JvmStatic
    fun shouldChangePermission(currentRole: Role?, memberRole: Role?): Boolean {
        return (currentRole?.level ?: 0) > (memberRole?.level ?: 0) && checkPermission(currentRole, ManagementPermissionGroup.PM_MASK)
    }

    /**
     * Needs a higher level and the remove bit. A CoTeacher removing a Teacher is refused even when
     * both of those hold.
     */
    @JvmStatic
    fun shouldRemovePermission(currentRole: Role?, memberRole: Role?): Boolean {
        return (currentRole?.level ?: 0) > (memberRole?.level ?: 0) && checkPermission(currentRole, ManagementPermissionGroup.PM_REMOVE_FROM_CLASS) && !(isCoTeacher(currentRole) && isTeacher(memberRole))
    }

    /**
     * False when the member is an owner or the viewer is a Student or Teacher. Owner, CoTeacher,
     * Unknown and null viewers pass for non-owner members.
     */
    @JvmStatic
    fun shouldShowGroupMemberDetail(currentUserRole: Role?, currentMemberRole: Role?): Boolean {
        return !isOwner(currentMemberRole) && !isStudent(currentUserRole) && !isTeacher(currentUserRole)
    }

    /**
     * Either bit is enough. A read-write Teacher or Student passes through PR_READ_WRITE alone.
     */
    @JvmStatic
    fun shouldShowMenuInPosts(currentUserRole: Role?): Boolean {
        val canCreateAssignment = checkPermission(currentUserRole, RoleOnlyPermissionGroup.PR_CREATE_ASSIGNMENT)
        val canReadWrite = checkPermission(currentUserRole, RoleOnlyPermissionGroup.PR_READ_WRITE)
        return  canCreateAssignment || canReadWrite
    }

    /**
     * && binds tighter than ||, so Owner and CoTeacher may always message. Teachers and students
     * may message only when the member is an owner or co-teacher.
     */
    @JvmStatic
    fun shouldShowMessage(currentRole: Role?, memberRole: Role?): Boolean {
        return  isOwner(currentRole) ||
                isCoTeacher(currentRole) ||
                (isTeacher(currentRole) || isStudent(currentRole)) && (isOwner(memberRole) || isCoTeacher(memberRole))
    }

    @JvmStatic
    fun shouldShowPendingPost(currentRole: Role?): Boolean {
        return isOwner(currentRole) || isCoTeacher(currentRole)
    }

    /**
     * These type checks return false for null.
     */
    @JvmStatic
    fun isTeacher(role: Role?): Boolean {
        return role is Teacher
    }

    @JvmStatic
    fun isCoTeacher(role: Role?): Boolean {
        return role is CoTeacher
    }

    @JvmStatic
    fun isStudent(role: Role?): Boolean {
        return role is Student
    }

    @JvmStatic
    fun isOwner(role: Role?): Boolean {
        return role is Owner
    }

    /**
     * This list is filled by the init block below, which runs when the object is first used,
     * before any method reads the list. The order only sets which group checkPermission asks
     * first.
     */
    private val permissionGroupList: MutableList<PermissionGroup> = mutableListOf()

    init {
        val viewPermissionGroup = ViewPermissionGroup()
        val managementPermissionGroup = ManagementPermissionGroup()
        val folderPermissionGroup = FolderPermissionGroup()
        val roleOnlyPermissionGroup = RoleOnlyPermissionGroup()

        permissionGroupList.add(viewPermissionGroup)
        permissionGroupList.add(managementPermissionGroup)
        permissionGroupList.add(folderPermissionGroup)
        permissionGroupList.add(roleOnlyPermissionGroup)
    }
}
