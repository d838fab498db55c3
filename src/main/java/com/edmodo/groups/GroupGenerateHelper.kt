/*
 * Sorts a mix of groups and users into one of five private type codes, then turns that code into a
 * display title and into flags for showing a class color or user avatars. Callers pass the result
 * of generateClassType to generateClassName and to the needShow methods. Any other value gives an
 * empty name and false flags. Null lists count as size zero, while null elements count toward the
 * size but are skipped when a name is chosen.
 */
package com.edmodo.groups

import android.content.Context

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.Check
import com.seltadex.edmodo.R

import kotlin.jvm.JvmStatic

/**
 * Helps to generate a display type and name for a class made of groups and users.
 */
object GroupGenerateHelper {

    private const val NAME_MULTI_GROUPS_AND_USERS = 0
    private const val NAME_SINGLE_GROUP = 1
    private const val NAME_SINGLE_USER = 2
    private const val NAME_MULTI_USERS = 3
    private const val NAME_EMPTY = 4

    //help to generate class type
    @JvmStatic
    fun generateClassType(groups: List<Group?>?, users: List<User?>?): Int {
        // Branches are checked from the top down. For example, 1 group with 2 users takes the
        // first branch, 1 group alone gives NAME_SINGLE_GROUP, 0 groups with 3 users gives
        // NAME_MULTI_USERS, and two null lists give NAME_EMPTY.
        return when {
            groups.getSize() > 0 && users.getSize() > 0 -> NAME_MULTI_GROUPS_AND_USERS
            groups.getSize() > 1 -> NAME_MULTI_GROUPS_AND_USERS
            groups.getSize() == 1 -> NAME_SINGLE_GROUP
            groups.getSize() == 0 && users.getSize() == 1 -> NAME_SINGLE_USER
            groups.getSize() == 0 && users.getSize() > 1 -> NAME_MULTI_USERS
            else -> NAME_EMPTY
        }
    }

    @JvmStatic
    fun generateClassName(context: Context, groups: List<Group?>?, users: List<User?>?, classType: Int) =
        when (classType) {
            //rules: [Class name] and X-1 students(based on localization)
            
            //sample data: Blue class and 2 students
            NAME_MULTI_GROUPS_AND_USERS -> {
                val className = getClassName(groups)
                // The count is all members minus the one group that is named. For example, groups
                // [Blue] with 2 users gives "Blue" and 2, and 3 groups with no users gives 2. The
                // name is "" when no group has a non-empty name.
                context.resources.getString(com.edmodo.androidlibrary.R.string.whats_due_classname_multi_groups_and_students, className, groups.getSize() + users.getSize() - 1)
            }
            //rules: Single class name
            NAME_SINGLE_GROUP -> getClassName(groups)
            //rules: student name
            NAME_SINGLE_USER -> getUserName(users)
            //rules: X students
            NAME_MULTI_USERS -> context.resources.getQuantityString(R.plurals.x_students,  users.getSize(), users.getSize())
            else -> ""
        }

    private fun getClassName(groups: List<Group?>?): String {
        return if (groups.getSize() > 0) {
            // Takes the first group with a non-empty name, skipping null entries, and falls back
            // to "" when none has one.
            groups?.asSequence()?.firstOrNull { !Check.isNullOrEmpty(it?.name) }?.name ?: ""
        } else {
            ""
        }
    }

    private fun getUserName(users: List<User?>?): String {
        return if (users.getSize() > 0) {
            users?.asSequence()?.firstOrNull { !Check.isNullOrEmpty(it?.name) }?.name ?: ""
        }else  {
            ""
        }
    }

    private fun <T> List<T>?.getSize() = this?.size ?: 0


    /**
     * True for both codes that include at least one group.
     */
    @JvmStatic
    fun needShowClassColor(type: Int) = type == NAME_MULTI_GROUPS_AND_USERS || type == NAME_SINGLE_GROUP

    @JvmStatic
    fun needShowUserAvatars(type: Int) = type == NAME_SINGLE_USER || type == NAME_MULTI_USERS

}
