/*
 * Fetches the activity's group by its id from the group service.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI

internal suspend fun EnterpriseGroupDetailActivity.loadGroup() =
    OneAPI.group.getGroup(groupId)
