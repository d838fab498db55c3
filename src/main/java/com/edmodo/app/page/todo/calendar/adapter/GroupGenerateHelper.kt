/*
 * Classifies a set of recipient groups and users into one of five display cases and builds the
 * label text for that case. Callers first get the case code from generateClassType. They then pass
 * the same code to generateClassName and to the two needShow checks, which decide whether a class
 * color or user avatars are shown. A null list counts as size zero throughout.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.content.Context
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.Check
import kotlin.jvm.JvmStatic

object GroupGenerateHelper {

    /**
     * Case codes returned by generateClassType and accepted by the other public methods.
     */
    private const val NAME_MULTI_GROUPS_AND_USERS = 0
    private const val NAME_SINGLE_GROUP = 1
    private const val NAME_SINGLE_USER = 2
    private const val NAME_MULTI_USERS = 3
    private const val NAME_EMPTY = 4

    @JvmStatic
    fun generateClassType(recipientGroups: List<Group?>?, recipientUsers: List<User?>?): Int {
        val groupSize = recipientGroups.getSize()
        val userSize = recipientUsers.getSize()
        // Branches are checked in order, so any mix of groups and users, or more than one group,
        // wins first: 1 group + 2 users gives NAME_MULTI_GROUPS_AND_USERS, 1 group alone gives
        // NAME_SINGLE_GROUP, 0 groups + 3 users gives NAME_MULTI_USERS, and 0 + 0 gives
        // NAME_EMPTY.
        return when {
            (groupSize > 0 && userSize > 0) || (groupSize > 1) -> NAME_MULTI_GROUPS_AND_USERS
            groupSize == 1 -> NAME_SINGLE_GROUP
            groupSize == 0 && userSize == 1 -> NAME_SINGLE_USER
            groupSize == 0 && userSize > 1 -> NAME_MULTI_USERS
            else -> NAME_EMPTY
        }
    }

    @JvmStatic
    fun generateClassName(context: Context, recipientGroups: List<Group?>?, recipientUsers: List<User?>?, joinedGroups: List<Long?>?, classType: Int): String {
        val groupSize = recipientGroups.getSize()
        val userSize = recipientUsers.getSize()
        // Any other code, including NAME_EMPTY, yields an empty string.
        return when (classType) {
            // The count leaves out the one named class, so 1 group + 2 users passes 1 + 2 - 1 = 2
            // into the format string.
            NAME_MULTI_GROUPS_AND_USERS -> context.resources.getString(R.string.whats_due_classname_multi_groups_and_students, getClassName(recipientGroups, joinedGroups), groupSize + userSize - 1)
            NAME_SINGLE_GROUP -> getClassName(recipientGroups, joinedGroups)
            NAME_SINGLE_USER -> getUserName(recipientUsers)
            // userSize both picks the plural form and fills the format argument.
            NAME_MULTI_USERS -> context.resources.getQuantityString(R.plurals.x_students, userSize, userSize)
            else -> ""
        }
    }

    // Prefers the name of a group the user has joined, otherwise the first group with a name.
    private fun getClassName(groups: List<Group?>?, joinedGroups: List<Long?>?): String {
        // The explicit null test lets the loop treat groups as non-null, and null or empty input
        // gives an empty name.
        if (groups.getSize() <= 0 || groups == null) return ""

        val set = joinedGroups?.filterNotNull()?.toHashSet()
        var itemName = ""
        var multiClassItemName = ""
        for (item in groups) {
            if (itemName.isEmpty() && !item?.name.isNullOrEmpty()) {
                itemName = item?.name ?: ""
            }

            // The loop stops at the first joined group that has a name, so itemName only reflects
            // groups up to that point. For example, groups Math (empty name), Bio and Chem, with
            // Chem's id joined, yield Chem, while no joined ids yield Bio.
            if (set != null
                && set.contains(item?.id)
                && item?.name.isNullOrEmpty() == false) {
                multiClassItemName = item?.name ?: ""
                break
            }
        }
        if (multiClassItemName.isEmpty() && !itemName.isEmpty()) multiClassItemName = itemName

        return multiClassItemName
    }

    /**
     * Returns the first non-empty user name, skipping null users, or an empty string if no user
     * has one.
     */
    private fun getUserName(users: List<User?>?): String {
        if (users.getSize() <= 0 || users == null) return ""
        for (item in users) {
            if (Check.isNullOrEmpty(item?.name) == false)
                return item?.name ?: ""
        }
        return ""
    }

    @JvmStatic
    fun needShowClassColor(type: Int): Boolean {
        return type == NAME_MULTI_GROUPS_AND_USERS || type == NAME_SINGLE_GROUP
    }

    @JvmStatic
    fun needShowUserAvatars(type: Int): Boolean {
        return type == NAME_SINGLE_USER || type == NAME_MULTI_USERS
    }

    /**
     * Treats a null list as empty so the size comparisons above need no null checks.
     */
    private fun List<*>?.getSize(): Int {
        return this?.size ?: 0
    }
}
