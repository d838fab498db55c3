/*
 * Classifies groups, memberships and enterprise groups into the string main-type constants below,
 * and turns a main type into an Intent for creating or opening a group or class. The classifiers
 * check the small-group flag first, then the numeric user type, then whether the group listing has
 * a non-null first entry, which marks an enterprise group. The dispatch functions take the main
 * type rather than the object. Creation picks CreateGroupActivity or
 * CreateEnterpriseGroupActivity, and detail picks GroupDetailActivity or
 * EnterpriseGroupDetailActivity. A caller usually runs obtainMainType first and passes its result
 * on, as GroupListFragment does.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.content.Intent

import com.edmodo.app.model.datastructure.groups.GroupListing
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.enterprise.CreateEnterpriseGroupActivity
import com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity
import com.edmodo.app.util.isEnterpriseUser

/**
 * Helper stuff for group and class.
 * Group user types: 0 is a class, 1 is a group.
 */

const val MAIN_TYPE_CLASS = "main_type_class"
const val MAIN_TYPE_PRIVATE_GROUP = "main_type_private_group"
const val MAIN_TYPE_ENTERPRISE_GROUP = "main_type_enterprise_group"
const val MAIN_TYPE_SMALL_GROUP = "main_type_small_group"
/**
 * Only obtainMainTypeWhenCreation produces this value, and only for enterprise users; the detail
 * dispatch has no branch for it, so there it falls to the plain id-based GroupDetailActivity
 * intent.
 */
const val MAIN_TYPE_GROUP_ALL = "main_type_group_all"

fun dispatchGroupClassCreateIntent(
        context: Context?,
        mainType: String,
        creatingFirstGroup: Boolean,
        trackAnalytics: Boolean
): Intent {
    // MAIN_TYPE_SMALL_GROUP and any unknown string fall to the last branch and create a class with
    // the student user type. For example, "main_type_small_group" goes through
    // createOldGroupIntent with GROUP_USER_TYPE_STUDENT.
    return when (mainType) {
        // isEnterpriseUser is checked again at dispatch time, so the result follows the current
        // user, not the user who produced the main type.
        MAIN_TYPE_GROUP_ALL -> if (isEnterpriseUser())
            createNewGroupIntent(context, Group.GROUP_USER_TYPE_TEACHER, creatingFirstGroup, trackAnalytics)
        else
            createOldGroupIntent(context, Group.GROUP_USER_TYPE_TEACHER, creatingFirstGroup, trackAnalytics)
        MAIN_TYPE_PRIVATE_GROUP -> createOldGroupIntent(context, Group.GROUP_USER_TYPE_TEACHER, creatingFirstGroup, trackAnalytics)
        MAIN_TYPE_ENTERPRISE_GROUP -> createNewGroupIntent(context, Group.GROUP_USER_TYPE_TEACHER, creatingFirstGroup, trackAnalytics)
        MAIN_TYPE_CLASS -> createOldGroupIntent(context, Group.GROUP_USER_TYPE_STUDENT, creatingFirstGroup, trackAnalytics)
        else -> createOldGroupIntent(context, Group.GROUP_USER_TYPE_STUDENT, creatingFirstGroup, trackAnalytics)
    }
}

/**
 * A teacher user type maps to a group main type and every other int, including unknown ones, maps
 * to a class. For example, an enterprise user with the teacher type gets MAIN_TYPE_GROUP_ALL,
 * which dispatchGroupClassCreateIntent then sends to the enterprise create screen.
 */
fun obtainMainTypeWhenCreation(groupUserType: Int): String {
  return when (groupUserType) {
    Group.GROUP_USER_TYPE_TEACHER -> {
        if (isEnterpriseUser())
            MAIN_TYPE_GROUP_ALL
        else MAIN_TYPE_PRIVATE_GROUP
    }
      else -> MAIN_TYPE_CLASS
  }

}

private fun createOldGroupIntent(
        context: Context?,
        groupUserType: Int,
        creatingFirstGroup: Boolean,
              trackAnalytics: Boolean
): Intent {
	return CreateGroupActivity.createIntent(groupUserType, creatingFirstGroup, trackAnalytics)
}

private fun createNewGroupIntent(
        context: Context?,
        groupUserType: Int,
        creatingFirstGroup: Boolean,
        trackAnalytics: Boolean
): Intent {
	// The extras are set here by literal key rather than through a factory, so these key strings
	// are what CreateEnterpriseGroupActivity receives.
	val intent = Intent(context, CreateEnterpriseGroupActivity::class.java)
	intent.putExtra("group_user_type", groupUserType)
	intent.putExtra("creating_first_group", creatingFirstGroup)
    intent.putExtra("track_analytics", trackAnalytics)
	return intent
}

@JvmOverloads
fun dispatchGroupClassDetailIntent(
        context: Context?,
        mainType: String,
        groupId: Long,
        groupMembership: GroupMembership? = null,
        enterpriseGroup: EnterpriseGroup? = null,
        isEnterpriseGroupCreated: Boolean = false,
        targetGroupDetailTab: Int = -1
): Intent {
    // A membership object takes priority over the id, and the target tab is only used together
    // with a membership. With a null membership and tab 2, only groupId reaches
    // GroupDetailActivity and the tab is dropped.
    return when (mainType) {
        MAIN_TYPE_PRIVATE_GROUP, MAIN_TYPE_CLASS, MAIN_TYPE_SMALL_GROUP -> {
            when {
                groupMembership != null -> when {
                    targetGroupDetailTab >= 0 -> GroupDetailActivity.createIntent(groupMembership, targetGroupDetailTab)
                    else -> GroupDetailActivity.createIntent(groupMembership)
                }
                else -> GroupDetailActivity.createIntent(groupId)
            }
        }
        // A supplied enterpriseGroup wins and ignores targetGroupDetailTab. Otherwise the id is
        // used, and the tab is passed only when it is 0 or more, so the default -1 means no tab.
        MAIN_TYPE_ENTERPRISE_GROUP -> when {
            enterpriseGroup != null -> EnterpriseGroupDetailActivity.createIntent(
                    enterpriseGroup, isEnterpriseGroupCreated)
            else -> when {
                targetGroupDetailTab >= 0 -> EnterpriseGroupDetailActivity.createIntent(
                        groupId, isEnterpriseGroupCreated, targetGroupDetailTab)
                else -> EnterpriseGroupDetailActivity.createIntent(
                        groupId, isEnterpriseGroupCreated
                )
            }
        }
        else -> GroupDetailActivity.createIntent(groupId)
    }
}

/**
 * The order matters because a small group is reported as small whatever its type. A null
 * membership is not small and has class type 0, so it yields MAIN_TYPE_CLASS. Any type other than
 * 0 or 1 also yields a class.
 */
fun obtainMainType(groupMembership: GroupMembership?): String {
    return when {
        isSmallGroup(groupMembership) -> MAIN_TYPE_SMALL_GROUP
        obtainGroupClassType(groupMembership) == 0 -> MAIN_TYPE_CLASS
        // obtainGroupMainType checks the group's own small flag again, after the membership's flag
        // has already been checked.
        obtainGroupClassType(groupMembership) == 1 -> obtainGroupMainType(groupMembership?.group)
        else -> MAIN_TYPE_CLASS
    }
}

fun obtainMainType(group: Group?): String {
    return when {
        isSmallGroup(group) -> MAIN_TYPE_SMALL_GROUP
        obtainGroupClassType(group) == 0 -> MAIN_TYPE_CLASS
        obtainGroupClassType(group) == 1 -> obtainGroupMainType(group)
        else -> MAIN_TYPE_CLASS
    }
}

/**
 * An enterprise group gets no user-type check; a non-small one is enterprise or private depending
 * only on its listing.
 */
fun obtainMainType(group: EnterpriseGroup?): String {
    return when {
        isSmallGroup(group) -> MAIN_TYPE_SMALL_GROUP
        else -> obtainGroupMainType(group)
    }
}


fun obtainGroupClassType(groupMembership: GroupMembership?): Int {
    return obtainGroupClassType(groupMembership?.group)
}

/**
 * A null group or a missing user type both give 0, so the object counts as a class.
 */
fun obtainGroupClassType(group: Group?): Int {
    return group?.groupUserTypeInt ?: 0
}

fun isGroup(groupMembership: GroupMembership?): Boolean {
    return isGroup(groupMembership?.group)
}

fun isSmallGroup(groupMembership: GroupMembership?): Boolean {
    return groupMembership != null && groupMembership.isSmallGroup
}

fun isClass(groupMembership: GroupMembership?): Boolean {
    return isClass(groupMembership?.group)
}

fun isGroup(group: Group?): Boolean {
    return group != null && group.groupUserTypeInt == Group.GROUP_USER_TYPE_TEACHER
}

/**
 * A private group has the teacher type, no enterprise listing and is not small. A null group fails
 * at isGroup.
 */
fun isPrivateGroup(group: Group?): Boolean {
    return isGroup(group) && !isEnterpriseGroup(group) && group?.isSmallGroup == false
}

fun isClass(group: Group?): Boolean {
    return group != null && group.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT
}

fun isSmallGroup(group: Group?): Boolean {
    return group != null && group.isSmallGroup
}

fun isSmallGroup(group: EnterpriseGroup?): Boolean {
    return group != null && group.isSmallGroup
}

fun isEnterpriseGroup(group: Group?): Boolean {
    return isEnterpriseGroup(group?.groupListing)
}

/**
 * Only the first element is checked. A null list, an empty list, or a list whose first entry is
 * null all count as not enterprise, even if later entries are set.
 */
fun isEnterpriseGroup(groupListing: List<GroupListing?>?): Boolean {
    return groupListing?.firstOrNull() != null
}

/**
 * A missing listing or listing type falls back to "private_type".
 */
fun obtainGroupLevel(groupListing: GroupListing?): String {
    return groupListing?.listingType ?: "private_type"
}

/**
 * Only the first listing is read, matching isEnterpriseGroup; a group without one reports
 * "private_type".
 */
fun obtainGroupLevel(group: Group?): String {
    return group?.groupListing?.firstOrNull()?.listingType ?: "private_type"
}

fun isPublicGroupLevel(groupListing: GroupListing?): Boolean {
    return groupListing?.listingType == "public_type"
}

/**
 * The null-safe comparison gives false when the group, its listing or the type is missing.
 */
fun isPublicGroupLevel(group: Group?): Boolean {
    return group?.groupListing?.firstOrNull()?.listingType == "public_type"
}

/**
 * Small is tested before enterprise, so a small group with an enterprise listing is still
 * MAIN_TYPE_SMALL_GROUP.
 */
private fun obtainGroupMainType(group: Group?): String {
    return when {
        group != null && group.isSmallGroup -> MAIN_TYPE_SMALL_GROUP
        isEnterpriseGroup(group) -> MAIN_TYPE_ENTERPRISE_GROUP
        else -> MAIN_TYPE_PRIVATE_GROUP
    }
}

private fun obtainGroupMainType(group: EnterpriseGroup?): String {
    return when {
        group != null && group.isSmallGroup -> MAIN_TYPE_SMALL_GROUP
        isEnterpriseGroup(group?.groupListing) -> MAIN_TYPE_ENTERPRISE_GROUP
        else -> MAIN_TYPE_PRIVATE_GROUP
    }
}
