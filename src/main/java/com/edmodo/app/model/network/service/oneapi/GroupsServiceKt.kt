/*
 * Adapts a Group object to the field-by-field createGroup call and returns null without a request
 * when group is null. A groupVersion of 1 is sent as null, and a missing membership type becomes
 * "read_write_member".
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.Group

fun GroupsService.createGroup(group: Group?): Group? {
    return group?.run {
        createGroup(
            groupUserType,
            title = name,
            description = description,
            startLevel = startLevel,
            endLevel = endLevel,
            subject = subject,
            groupVersion = if (groupVersion == 2) 2 else null,
            defaultMembershipType = defaultMembershipType ?: "read_write_member",
            moderatePostsAndReplies = isModeratePostsAndReplies,
            enableGifAttachment = isEnableGifAttachment,
            parentCannotViewPosts = isParentCannotViewPosts,
        )
    }
}
