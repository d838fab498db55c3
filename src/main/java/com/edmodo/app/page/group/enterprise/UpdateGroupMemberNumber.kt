/*
 * Refreshes member-status views, then broadcasts the group's id and member count on the event bus.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

fun EnterpriseGroupDetailActivity.updateGroupMemberNumber() {
    setupWithMemberStatus()
    updateGroupLevelMember()
    val groupId = groupId
    // A null group posts -1.
    val groupMemberCount = group?.numMembers ?: -1
    EventBusUtil.post(SubscribeEvent.GroupMemberNumberChanged(groupId, groupMemberCount))

}
