/*
 * Turns a user's role in a group between its string and int codes, and picks the resource id for a
 * string: the class-worded form for students, the group-worded form for teachers. Implementers
 * only store the raw groupUserType string, and groupUserTypeInt and both orClassRes overloads
 * derive from it on every call through the companion functions. The companion holds the conversion
 * rules and the large group-to-class string map, and it can also be called with an int directly.
 * An unmapped student string id is logged and returned unchanged instead of throwing.
 */
package com.edmodo.app.model.datastructure.recipients

import android.content.res.Resources
import com.edmodo.app.Edmodo
import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface GroupUserType {
    /**
     * The raw role string; only "teacher" and "unknown" are told apart, and every other value,
     * null included, counts as student.
     */
    var groupUserType: String?

    @get:JsonIgnore
    val groupUserTypeInt: Int
        get() = getGroupUserTypeInt(groupUserType)

    /**
     * Uses the default fallback, so roles other than student and teacher get resId back unchanged.
     */
    fun orClassRes(resId: Int): Int {
        return groupOrClassRes(groupUserTypeInt, resId)
    }

    /**
     * defaultClassTranslation is returned only when the role is neither student nor teacher, for
     * example for "unknown".
     */
    fun orClassRes(resId: Int, defaultClassTranslation: Int): Int {
        return groupOrClassRes(groupUserTypeInt, resId, defaultClassTranslation)
    }

    companion object {
        /**
         * Private, so callers only meet these codes through the conversion functions and
         * groupUserTypeInt.
         */
        private const val GROUP_USER_TYPE_INVALID = -1
        private const val GROUP_USER_TYPE_STUDENT = 0
        private const val GROUP_USER_TYPE_TEACHER = 1
        private const val GROUP_USER_TYPE_ADMIN = 2

        /**
         * Returns null for ADMIN and for any int outside the four known codes; only the latter is
         * also logged.
         */
        fun getGroupUserTypeString(groupUserType: Int): String? {
            var groupUserTypeString: String? = null
            when (groupUserType) {
                GROUP_USER_TYPE_TEACHER -> groupUserTypeString = "teacher"
                GROUP_USER_TYPE_STUDENT -> groupUserTypeString = "student"
                // ADMIN leaves the result null and is not logged, unlike unknown ints.
                GROUP_USER_TYPE_ADMIN -> { } // not-handled
                GROUP_USER_TYPE_INVALID -> groupUserTypeString = "unknown"
                else -> ExceptionLogUtil
                            .log(IllegalArgumentException("Invalid group user type."))
            }

            return groupUserTypeString
        }

        /**
         * Not the inverse of getGroupUserTypeString: "student", null, "admin" and any other string
         * all give STUDENT (0), so ADMIN is never produced here.
         */
        fun getGroupUserTypeInt(groupUserType: String?): Int {
            when (groupUserType) {
                "unknown" -> return GROUP_USER_TYPE_INVALID
                "teacher" -> return GROUP_USER_TYPE_TEACHER
                else -> return GROUP_USER_TYPE_STUDENT
            }
        }

        @JvmName(name = "groupOrClassRes")
        fun groupOrClassRes(
                userTypeInt: Int,
                valueGroup: Int,
                default: Int = valueGroup): Int {
            // Students get the class-worded resource, teachers get valueGroup unchanged, and every
            // other code, including INVALID and ADMIN, gets default, which is valueGroup unless
            // the caller gave one.
            return when (userTypeInt) {
                GROUP_USER_TYPE_STUDENT -> {
                    when (valueGroup) {
                        // For example, userTypeInt 0 with R.string.groups returns
                        // R.string.classes, while userTypeInt 1 returns R.string.groups.
                        com.edmodo.androidlibrary.R.string.archive_group ->
                            com.edmodo.androidlibrary.R.string.archive_class
                        com.edmodo.androidlibrary.R.string.create_group ->
                            com.edmodo.androidlibrary.R.string.create_class
                        com.edmodo.androidlibrary.R.string.update_group_success ->
                            com.edmodo.androidlibrary.R.string.update_class_success
                        com.edmodo.androidlibrary.R.string.update_group_error ->
                            com.edmodo.androidlibrary.R.string.update_class_error
                        com.edmodo.androidlibrary.R.string.group_settings ->
                            com.edmodo.androidlibrary.R.string.class_settings
                        com.edmodo.androidlibrary.R.string.group_has_been_archived ->
                            com.edmodo.androidlibrary.R.string.class_has_been_archived
                        com.edmodo.androidlibrary.R.string.archive_group_error ->
                            com.edmodo.androidlibrary.R.string.archive_class_error
                        com.edmodo.androidlibrary.R.string.group_has_been_deleted ->
                            com.edmodo.androidlibrary.R.string.class_has_been_deleted
                        com.edmodo.androidlibrary.R.string.delete_group_error ->
                            com.edmodo.androidlibrary.R.string.delete_class_error
                        com.edmodo.androidlibrary.R.string.withdraw_group_error ->
                            com.edmodo.androidlibrary.R.string.withdraw_class_error
                        com.edmodo.androidlibrary.R.string.withdraw_group_success ->
                            com.edmodo.androidlibrary.R.string.withdraw_class_success
                        com.edmodo.androidlibrary.R.string.withdraw_from_group ->
                            com.edmodo.androidlibrary.R.string.withdraw_from_class
                        com.edmodo.androidlibrary.R.string.group_user_type_group ->
                            com.edmodo.androidlibrary.R.string.group_user_type_class
                        com.edmodo.androidlibrary.R.string.remove_student_from_group ->
                            com.edmodo.androidlibrary.R.string.remove_student_from_class
                        com.edmodo.androidlibrary.R.string.remove_teacher_from_group ->
                            com.edmodo.androidlibrary.R.string.remove_teacher_from_class
                        com.edmodo.androidlibrary.R.string.delete_group ->
                            com.edmodo.androidlibrary.R.string.delete_class
                        com.edmodo.androidlibrary.R.string.groups ->
                            com.edmodo.androidlibrary.R.string.classes
                        com.edmodo.androidlibrary.R.string.remove_group_member ->
                            com.edmodo.androidlibrary.R.string.remove_class_member
                        com.edmodo.androidlibrary.R.string.unarchive_group ->
                            com.edmodo.androidlibrary.R.string.unarchive_class
                        com.edmodo.androidlibrary.R.string.confirm_delete_group_msg ->
                            com.edmodo.androidlibrary.R.string.confirm_delete_class_msg
                        com.edmodo.androidlibrary.R.string.group_code ->
                            com.edmodo.androidlibrary.R.string.class_code
                        com.edmodo.androidlibrary.R.string.join_group ->
                            com.edmodo.androidlibrary.R.string.join_class
                        com.edmodo.androidlibrary.R.string.group_code_copied ->
                            com.edmodo.androidlibrary.R.string.class_code_copied
                        com.edmodo.androidlibrary.R.string.archive_group_message ->
                            com.edmodo.androidlibrary.R.string.archive_class_message
                        com.edmodo.androidlibrary.R.string.select_group_color ->
                            com.edmodo.androidlibrary.R.string.select_class_color
                        com.edmodo.androidlibrary.R.string.edit_group_color ->
                            com.edmodo.androidlibrary.R.string.edit_class_color
                        com.edmodo.androidlibrary.R.string.edit_group_image ->
                            com.edmodo.androidlibrary.R.string.edit_class_image
                        // The small-group ids map to themselves, so they come back unchanged
                        // without reaching the logging branch.
                        com.edmodo.androidlibrary.R.string.small_group_settings ->
                            com.edmodo.androidlibrary.R.string.small_group_settings
                        com.edmodo.androidlibrary.R.string.delete_small_group ->
                            com.edmodo.androidlibrary.R.string.delete_small_group
                        com.edmodo.androidlibrary.R.string.archive_small_group ->
                            com.edmodo.androidlibrary.R.string.archive_small_group
                        com.edmodo.androidlibrary.R.string.reset_group_code ->
                            com.edmodo.androidlibrary.R.string.reset_class_code
                        com.edmodo.androidlibrary.R.string.reset_group_code_success ->
                            com.edmodo.androidlibrary.R.string.reset_class_code_success
                        com.edmodo.androidlibrary.R.string.reset_group_code_error ->
                            com.edmodo.androidlibrary.R.string.reset_class_code_error
                        com.edmodo.androidlibrary.R.string.lock_group_code ->
                            com.edmodo.androidlibrary.R.string.lock_class_code
                        com.edmodo.androidlibrary.R.string.unlock_group_code ->
                            com.edmodo.androidlibrary.R.string.unlock_class_code
                        com.edmodo.androidlibrary.R.string.lock_group_success ->
                            com.edmodo.androidlibrary.R.string.lock_class_success
                        com.edmodo.androidlibrary.R.string.unlock_group_success ->
                            com.edmodo.androidlibrary.R.string.unlock_class_success
                        com.edmodo.androidlibrary.R.string.lock_group_error ->
                            com.edmodo.androidlibrary.R.string.lock_class_error
                        com.edmodo.androidlibrary.R.string.unlock_group_error ->
                            com.edmodo.androidlibrary.R.string.unlock_class_error
                        com.edmodo.androidlibrary.R.string.group_code_description ->
                            com.edmodo.androidlibrary.R.string.class_code_description
                        com.edmodo.androidlibrary.R.string.add_group_image ->
                            com.edmodo.androidlibrary.R.string.add_class_image
                        com.edmodo.androidlibrary.R.string.group_invite_share_group_code ->
                            com.edmodo.androidlibrary.R.string.group_invite_share_class_code
                        com.edmodo.androidlibrary.R.string.group_invite_share_group_code_tips ->
                            com.edmodo.androidlibrary.R.string.group_invite_share_class_code_tips
                        com.edmodo.androidlibrary.R.string.group_invite_button_lock_tips ->
                            com.edmodo.androidlibrary.R.string.class_invite_button_lock_tips
                        com.edmodo.androidlibrary.R.string.group_invite_button_unlock_tips ->
                            com.edmodo.androidlibrary.R.string.class_invite_button_unlock_tips
                        com.edmodo.androidlibrary.R.string.group_invite_button_unlock_tips_bold ->
                            com.edmodo.androidlibrary.R.string.class_invite_button_unlock_tips_bold
                        com.edmodo.androidlibrary.R.string.group_member_gif_picker ->
                            com.edmodo.androidlibrary.R.string.class_member_gif_picker
                        // These two class forms drop the word class entirely and use the shared
                        // member strings.
                        com.edmodo.androidlibrary.R.string.no_group_members_yet ->
                            com.edmodo.androidlibrary.R.string.no_members_yet
                        com.edmodo.androidlibrary.R.string.no_group_members_invite_tips ->
                            com.edmodo.androidlibrary.R.string.no_members_invite_tips
                        else -> valueGroup.apply {
                            // apply returns valueGroup after the block, so an unmapped id is still
                            // returned even though it gets logged.
                            try {
                                // Looked up only to make the log message readable; it needs the
                                // application instance to be available.
                                val stringName = Edmodo.getInstance()
                                        .resources
                                        .getResourceName(valueGroup)

                                StringBuilder().apply {
                                    append("Class string isn't found for: ")
                                    append(stringName)
                                }.run {
                                    // Logged, not thrown, so a missing class translation falls
                                    // back to the group wording instead of crashing the screen.
                                    ExceptionLogUtil
                                            .log(IllegalArgumentException(this.toString()))
                                }
                            } catch (ex: Resources.NotFoundException) {
                                // Ignore NotFoundException.
                            }
                        }
                    }
                }
                // If getResourceName throws NotFoundException above, nothing is logged and
                // valueGroup is still returned.
                GROUP_USER_TYPE_TEACHER -> valueGroup
                else -> default
            }
        }
    }
}
