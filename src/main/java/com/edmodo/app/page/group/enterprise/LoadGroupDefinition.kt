/*
 * Requests the activity's group by groupId from OneAPI's group service.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI

fun EnterpriseGroupDetailActivity.loadGroupDefinition() =
    OneAPI.group.getGroup(groupId)
