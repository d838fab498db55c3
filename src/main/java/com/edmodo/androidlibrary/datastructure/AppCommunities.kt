package com.edmodo.androidlibrary.datastructure

import com.edmodo.app.model.datastructure.recipients.UserAvatars

/**
 * Turns a community of the older Java model ([Community], as the org.json parsers build it) into
 * the app's community ([com.edmodo.app.model.datastructure.recipients.Community]), for the models of
 * the app that the older parsers fill in (community memberships).
 */
object AppCommunities {

    /**
     * The same community: type, id, entity id, name, avatars and premium flag (no city or state).
     * The app numbers its types with a parent district (4) before the schools, so the older school
     * types 4, 5 and 6 become 5, 6 and 7; the others keep their number. Null gives null.
     */
    @JvmStatic
    fun toAppCommunity(community: Community?): com.edmodo.app.model.datastructure.recipients.Community? {
        if (community == null) {
            return null
        }
        val type = when (community.type) {
            Community.TYPE_SCHOOL -> com.edmodo.app.model.datastructure.recipients.Community.TYPE_SCHOOL
            Community.TYPE_PUBLIC_SCHOOL -> com.edmodo.app.model.datastructure.recipients.Community.TYPE_PUBLIC_SCHOOL
            Community.TYPE_PARENT_SCHOOL -> com.edmodo.app.model.datastructure.recipients.Community.TYPE_PARENT_SCHOOL
            else -> community.type
        }
        return com.edmodo.app.model.datastructure.recipients.Community(
            typeInt = type,
            id = community.id,
            recipientId = community.entityId,
            title = community.name,
            avatars = UserAvatars(community.smallAvatar, community.largeAvatar),
            isPremium = community.isPremium,
            city = null,
            state = null,
            entityId = community.entityId
        )
    }
}
