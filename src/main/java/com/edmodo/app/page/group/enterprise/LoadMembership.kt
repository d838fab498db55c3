package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.Session
import com.edmodo.app.model.network.OneAPI

// The current user's membership in this group
internal suspend fun EnterpriseGroupDetailActivity.loadMembership() =
    OneAPI.group.getGroupMemberships(1, Session.getCurrentUserId(), groupId.toString(), perPage = 1)
