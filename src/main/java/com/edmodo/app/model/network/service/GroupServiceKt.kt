/*
 * Wraps getGroupMemberships with fixed filter sets for main, archived, small, admin and pending
 * memberships, so callers supply only page, size, user type or ids.
 */
@file:JvmName("GroupServiceKt")

package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.base.PageResult

private const val FILTER_TYPE_READ_WRITE = "read_write_member,owner,co_teacher"
/**
 * Used by getAdminGroupMemberships, as FILTER_TYPE_PENDING is by getPendingMemberships; each is
 * one comma-joined type string.
 */
private const val FILTER_TYPE_ADMINS = "owner,co_teacher"
private const val FILTER_TYPE_MEMBERS = "read_write_member,read_only_member"
private const val FILTER_TYPE_PENDING = "pending_member"

/**
 * Sends no status or sortDirection; results are sorted by favorites_ranking.
 */
fun GroupService.getMainGroupMemberships(page: Int, groupUserType: String? = null): PageResult<GroupMembership> {
    return getGroupMemberships(page, groupType = "main",
            groupUserType = groupUserType,
            sort = "favorites_ranking")
}

/**
 * Filters on status "archived" with no groupType, ascending by favorites_ranking.
 */
fun GroupService.getArchivedGroupMemberships(page: Int, groupUserType: String? = null): PageResult<GroupMembership> {
    return getGroupMemberships(page,
            groupUserType = groupUserType, status = "archived", sort = "favorites_ranking",
            sortDirection = "ascending")
}

fun GroupService.getSmallGroupMemberships(page: Int, parentGroupId: Long): PageResult<GroupMembership> {
    return getGroupMemberships(page, parentGroupId = parentGroupId)
}

/**
 * Owners and co-teachers of active main groups, with a caller-chosen page size.
 */
fun GroupService.getAdminGroupMemberships(page: Int, perPage: Int, groupUserType: String? = null): PageResult<GroupMembership> {
    return getGroupMemberships(page,
            type = FILTER_TYPE_ADMINS, groupType = "main",
            groupUserType = groupUserType, status = "active", sort = "favorites_ranking", perPage = perPage)
}

fun GroupService.getPendingMemberships(groupIds: String, page: Int, perPage: Int): PageResult<GroupMembership> {
    return getGroupMemberships(page, type = FILTER_TYPE_PENDING, groupIds = groupIds, perPage = perPage)
}
