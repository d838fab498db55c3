/*
 * Delegates to the activity's requestGroupUpcomingCount and returns its result.
 */
package com.edmodo.app.page.group.enterprise

internal suspend fun EnterpriseGroupDetailActivity.loadTimelineList() =
    requestGroupUpcomingCount()
