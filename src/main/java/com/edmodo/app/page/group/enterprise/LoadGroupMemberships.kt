package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI

// Facet 1, the group's id, and 7 per page; other filters keep their defaults.
fun EnterpriseGroupDetailActivity.loadGroupMemberships() = OneAPI.group
    .getGroupMemberships(1, null, groupId.toString(), perPage = 7)
