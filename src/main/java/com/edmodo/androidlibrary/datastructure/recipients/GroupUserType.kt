/*
 * Maps a member's group user type between its string form ("student", "teacher", "unknown") and
 * int codes, and uses that code to choose group-worded or class-worded string resources.
 * Implementers only store the raw groupUserType string. The groupUserTypeInt getter converts it on
 * every read, and orClassRes passes the result to groupOrClassRes in the companion. The companion
 * functions also work without an instance, given an int code.
 */
package com.edmodo.androidlibrary.datastructure.recipients

import android.content.res.Resources
import androidx.annotation.StringRes
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface GroupUserType {

    /**
     * May be null or unrecognised, and both read back as code 0 through groupUserTypeInt.
     */
    var groupUserType: String?

    @get:JsonIgnore
    val groupUserTypeInt: Int
        get() = getGroupUserTypeInt(groupUserType)

    /**
     * orClassId defaults to resId here, so any code other than 0 or 1 (in practice "unknown",
     * which is -1) returns resId unchanged.
     */
    fun orClassRes(@StringRes resId: Int): Int {
        return groupOrClassRes(groupUserTypeInt, resId)
    }

    fun orClassRes(@StringRes resId: Int, @StringRes orClassId: Int): Int {
        return groupOrClassRes(groupUserTypeInt, resId, orClassId)
    }

    companion object {

        /**
         * Code 0 swaps in the class-worded counterpart from the table below. Code 1 keeps
         * groupStrRes, and every other code returns orClassStrRes. For example, with
         * (R.string.groups, R.string.classes), code 0 gives classes, code 1 gives groups and code
         * -1 gives classes.
         */
        fun groupOrClassRes(
            groupUserType: Int,
            @StringRes groupStrRes: Int,
            @StringRes orClassStrRes: Int = groupStrRes
        ): Int {
            return when (groupUserType) {
                0 -> when (groupStrRes) {
                    R.string.archive_group -> R.string.archive_class
                    R.string.create_group -> R.string.create_class
                    R.string.update_group_success -> R.string.update_class_success
                    R.string.update_group_error -> R.string.update_class_error
                    R.string.group_settings -> R.string.class_settings
                    R.string.group_has_been_archived -> R.string.class_has_been_archived
                    R.string.archive_group_error -> R.string.archive_class_error
                    R.string.group_has_been_deleted -> R.string.class_has_been_deleted
                    R.string.delete_group_error -> R.string.delete_class_error
                    R.string.withdraw_group_error -> R.string.withdraw_class_error
                    R.string.withdraw_group_success -> R.string.withdraw_class_success
                    R.string.withdraw_from_group -> R.string.withdraw_from_class
                    R.string.group_user_type_group -> R.string.group_user_type_class
                    R.string.remove_student_from_group -> R.string.remove_student_from_class
                    R.string.remove_teacher_from_group -> R.string.remove_teacher_from_class
                    R.string.delete_group -> R.string.delete_class
                    R.string.groups -> R.string.classes
                    R.string.remove_group_member -> R.string.remove_class_member
                    R.string.unarchive_group -> R.string.unarchive_class
                    R.string.confirm_delete_group_msg -> R.string.confirm_delete_class_msg
                    R.string.group_code -> R.string.class_code
                    R.string.join_group -> R.string.join_class
                    R.string.group_code_copied -> R.string.class_code_copied
                    R.string.archive_group_message -> R.string.archive_class_message
                    R.string.select_group_color -> R.string.select_class_color
                    R.string.edit_group_color -> R.string.edit_class_color
                    R.string.edit_group_image -> R.string.edit_class_image
                    // The small-group entries map to themselves, so they return the same id
                    // without reaching the logging fallback.
                    R.string.small_group_settings -> R.string.small_group_settings
                    R.string.delete_small_group -> R.string.delete_small_group
                    R.string.archive_small_group -> R.string.archive_small_group
                    R.string.reset_group_code -> R.string.reset_class_code
                    R.string.reset_group_code_success -> R.string.reset_class_code_success
                    R.string.reset_group_code_error -> R.string.reset_class_code_error
                    R.string.lock_group_code -> R.string.lock_class_code
                    R.string.unlock_group_code -> R.string.unlock_class_code
                    R.string.lock_group_success -> R.string.lock_class_success
                    R.string.unlock_group_success -> R.string.unlock_class_success
                    R.string.lock_group_error -> R.string.lock_class_error
                    R.string.unlock_group_error -> R.string.unlock_class_error
                    R.string.group_code_description -> R.string.class_code_description
                    R.string.add_group_image -> R.string.add_class_image
                    R.string.group_invite_share_group_code -> R.string.group_invite_share_class_code
                    R.string.group_invite_share_group_code_tips -> R.string.group_invite_share_class_code_tips
                    R.string.group_invite_button_lock_tips -> R.string.class_invite_button_lock_tips
                    R.string.group_invite_button_unlock_tips -> R.string.class_invite_button_unlock_tips
                    R.string.group_invite_button_unlock_tips_bold -> R.string.class_invite_button_unlock_tips_bold
                    R.string.group_member_gif_picker -> R.string.class_member_gif_picker
                    // Some class counterparts drop the group wording altogether rather than
                    // swapping "group" for "class".
                    R.string.no_group_members_yet -> R.string.no_members_yet
                    R.string.no_group_members_invite_tips -> R.string.no_members_invite_tips
                    else -> {
                        // The resource name is looked up only to make the log message readable.
                        // getResourceName throws NotFoundException for an unknown id, and the
                        // catch keeps that from escaping, so the fallback still returns
                        // groupStrRes.
                        try {
                            val resName = BaseEdmodoContext.getInstance()
                                    .resources
                                    .getResourceName(groupStrRes)
                            ExceptionLogUtil.log(
                                IllegalArgumentException("Class string isn't found for: $resName")
                            )
                        } catch (e: Resources.NotFoundException) {
                            // Resource name can't be resolved; skip logging.
                        }

                        groupStrRes
                    }
                }

                1 -> groupStrRes
                else -> orClassStrRes
            }
        }

        /**
         * Inverse of getGroupUserTypeInt for 0, 1 and -1. Code 2 returns null without logging, and
         * any other code is logged and also returns null. A null result reads back as 0, so code 2
         * does not round-trip: getGroupUserTypeInt(getGroupUserTypeString(2)) is 0.
         */
        fun getGroupUserTypeString(groupUserType: Int): String? = when (groupUserType) {
            0 -> "student"
            1 -> "teacher"
            -1 -> "unknown"
            2 -> null
            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException("Invalid group user type.")
                )
                null
            }
        }

        /**
         * Any string other than the three known ones, including null, maps to 0. For example,
         * "parent" gives 0, so groupOrClassRes treats it like a student and picks the class
         * wording.
         */
        fun getGroupUserTypeInt(groupUserType: String?): Int = when (groupUserType) {
            "student" -> 0
            "teacher" -> 1
            "unknown" -> -1
            else -> 0
        }
    }
}
