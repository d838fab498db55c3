package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.base.PageResult

/**
 * Group memberships related functions of [GroupMembershipsService]
 */

/**
 * Query group memberships with parameter [page]
 * with a [groupUserType] cf[GroupMembershipsService.GroupUserType]
 * for main group and sort by favorites ranking
 */
fun GroupMembershipsService.getMainGroupMemberships(
        page: Int,
        groupUserType: String? = null): PageResult<GroupMembership> =
        getGroupMemberships(page = page,
                userId = null,
                groupIds = null,
                groupId = null,
                parentGroupId = null,
                type = null,
        /**
         * When the userType tab is ALL, query will be executed
         * with a [groupUserType] null otherwise you can filter between
         * students/teacher tab
         * @see [GroupMembershipsService.GroupUserType]
         */
                groupUserType = groupUserType,
                groupType = GroupMembershipsService.GroupType.MAIN,
                status = null,
                sort = "favorites_ranking",
                sortDirection = null)

/**
 * Query group archived memberships with parameter [page]
 * with a [groupUserType] cf[GroupMembershipsService.GroupUserType]
 * for archived group and sort by favorites ranking
 */
fun GroupMembershipsService.getArchivedGroupMemberships(
        page: Int,
        groupUserType: String? = null): PageResult<GroupMembership> =
        getGroupMemberships(page = page,
                userId = null,
                groupIds = null,
                groupId = null,
                parentGroupId = null,
                type = null,
                groupUserType = groupUserType,
                groupType = null,
                status = "archived",
                sort = "favorites_ranking",
                sortDirection = "ascending")


/**
 * Query group memberships with parameter [page]
 * for small group and with a [parentGroupId] if there's a small group
 */
fun GroupMembershipsService.getSmallGroupMemberships(
        page: Int,
        parentGroupId: Long): PageResult<GroupMembership> =
        getGroupMemberships(
                page = page,
                parentGroupId = parentGroupId)

/**
 * Returns the groups the user administers, owner or co-teacher, limited to active main groups and
 * sorted by favourites ranking.
 */
fun GroupMembershipsService.getAdminGroupMemberships(
        page: Int,
        perPage: Int,
        groupUserType: String? = null)
        : PageResult<GroupMembership> =
        getGroupMemberships(page = page,
                userId = null,
                groupIds = null,
                groupId = null,
                parentGroupId = null,
                type = GroupMembershipsService.Type.ADMINS,
                groupUserType = groupUserType,
                groupType = GroupMembershipsService.GroupType.MAIN,
                status = "active",
                sort = "favorites_ranking",
                sortDirection = null,
                perPage = perPage)

/**
 * Returns a [PageResult] of pending memberships
 */
fun GroupMembershipsService.getPendingMemberships(groupId: Long,
                                                  page: Int,
                                                  perPage: Int = 10,
                                                  query: String? = null): PageResult<GroupMembership>? =
        getGroupMemberships(page = page,
                type = GroupMembershipsService.Type.PENDING,
                groupId = groupId,
                query = query,
                perPage = perPage
        )

/**
 * This overload adds a userId, which narrows the pending list to a single user in the group, for
 * example to check that user's request.
 */
fun GroupMembershipsService.getPendingMemberships(groupId: Long,
                                                  userId: Long,
                                                  page: Int,
                                                  perPage: Int = 10): PageResult<GroupMembership> =
        getGroupMemberships(page = page,
                userId = userId,
                type = GroupMembershipsService.Type.PENDING,
                groupId = groupId,
                perPage = perPage
        )

/**
 * Returns a [PageResult] of admin memberships
 */
fun GroupMembershipsService.getAdminMemberships(groupId: Long,
                                                page: Int,
                                                perPage: Int = 10,
                                                query: String? = null): PageResult<GroupMembership> =
        getGroupMemberships(page = page,
                type = GroupMembershipsService.Type.ADMINS,
                groupId = groupId,
                query = query,
                perPage = perPage
        )
