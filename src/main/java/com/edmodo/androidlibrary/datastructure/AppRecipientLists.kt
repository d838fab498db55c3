package com.edmodo.androidlibrary.datastructure

import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.Group as AppGroup
import com.edmodo.app.model.datastructure.recipients.Topic as AppTopic

/**
 * Turns the recipients of the older Java models (users, groups, communities and topics, as the
 * org.json parsers and the Realm store build them) into the app's
 * [com.edmodo.app.model.datastructure.recipients.RecipientList].
 */
object AppRecipientLists {

    /**
     * The same recipients, taking the lists in the order the older code gives them (parent schools
     * last). Users go through [AppUsers], communities through [AppCommunities]; null entries are
     * left out, a null list stays null. The older lists have no parent districts and no
     * connections: those are null.
     */
    @JvmStatic
    fun toAppRecipientList(
        users: List<User?>?,
        groups: List<Group?>?,
        parentGroups: List<Group?>?,
        schools: List<Community?>?,
        publicSchools: List<Community?>?,
        districts: List<Community?>?,
        publicDistricts: List<Community?>?,
        subjectCommunities: List<Community?>?,
        publisherCommunities: List<Community?>?,
        topics: List<Topic?>?,
        parentSchools: List<Community?>?
    ): RecipientList {
        return RecipientList(
            users = users?.mapNotNull { AppUsers.toAppUser(it) },
            groups = groups?.mapNotNull { toAppGroup(it) },
            parentGroups = parentGroups?.mapNotNull { toAppGroup(it) },
            schools = schools?.mapNotNull { AppCommunities.toAppCommunity(it) },
            publicSchools = publicSchools?.mapNotNull { AppCommunities.toAppCommunity(it) },
            parentSchools = parentSchools?.mapNotNull { AppCommunities.toAppCommunity(it) },
            districts = districts?.mapNotNull { AppCommunities.toAppCommunity(it) },
            publicDistricts = publicDistricts?.mapNotNull { AppCommunities.toAppCommunity(it) },
            parentDistricts = null,
            subjectCommunities = subjectCommunities?.mapNotNull { AppCommunities.toAppCommunity(it) },
            publisherCommunities = publisherCommunities?.mapNotNull { AppCommunities.toAppCommunity(it) },
            topics = topics?.mapNotNull { toAppTopic(it) },
            connections = null
        )
    }

    /**
     * The same group: id, type, creator, code, title, description, course, colour, counts, flags,
     * membership type (read-only or read-write), parent group id and owners. The older model knows
     * no user type nor group version: they are unknown (-1). Null gives null.
     */
    @JvmStatic
    fun toAppGroup(group: Group?): AppGroup? {
        if (group == null) {
            return null
        }
        return AppGroup(
            id = group.id,
            type = group.type,
            groupUserType = AppGroup.GROUP_USER_TYPE_STRING_UNKNOWN,
            creatorId = group.creatorId.toLong(),
            code = group.code,
            title = group.name,
            description = group.description,
            subject = group.subject,
            startLevel = group.startLevel,
            endLevel = group.endLevel,
            hexColor = group.hexColor,
            numMembers = group.numOfMembers,
            isParentReadOnly = group.isParentReadOnly,
            isArchived = group.isArchived,
            isLocked = group.isLocked,
            isSyncEnabled = group.isSyncEnabled,
            isModeratePostsAndReplies = group.isModerated,
            defaultMembershipType = if (group.defaultMembershipType == Group.MEMBERSHIP_READ_ONLY) {
                AppGroup.MEMBERSHIP_STRING_READ_ONLY
            } else {
                AppGroup.MEMBERSHIP_STRING_READ_WRITE
            },
            parentGroupId = group.parentGroupId.toLong(),
            numSmallGroups = group.numOfSmallGroups,
            groupVersion = -1,
            owners = group.owners?.mapNotNull { AppUsers.toAppUser(it) }
        )
    }

    /**
     * The same topic: id and name (the older model has no follower count nor following flag: 0 and
     * false). Null gives null.
     */
    @JvmStatic
    fun toAppTopic(topic: Topic?): AppTopic? {
        if (topic == null) {
            return null
        }
        return AppTopic(
            id = topic.id,
            name = topic.name,
            followerCount = 0,
            isFollowing = false
        )
    }
}
