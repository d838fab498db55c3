/*
 * Declares the group membership calls against /group_memberships: paged and filtered listing,
 * unread post counts, joining by access code or group id, leaving, and updating color, type,
 * favorites ranking or approval. Listing takes many optional filters. The Type, GroupType and
 * GroupUserType constants supply values for the type, groupType and groupUserType filters, and
 * Type values are comma-separated role lists. The two documented reads carry the "group" cache
 * group with forceRequest set. The extension functions in GroupMembershipsServiceKt wrap
 * getGroupMemberships with fixed sets of filters.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.CountNewPosts
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GroupMembershipsService {

    /**
     * Get all membership in a group given a user
     * To check if you joined a group use [getUserGroupMemberships(userId, groupId)]
     */
    @Cache(groupName = "group", forceRequest = true)
    @GET(url = "/group_memberships")
    fun getGroupMemberships(@Query page: Int,
                            @Query userId: Long? = null,
                            @Query groupIds: String? = null,
                            @Query groupId: Long? = null,
                            @Query parentGroupId: Long? = null,
                            @Query type: String? = null,
                            @Query groupUserType: String? = null,
                            @Query groupType: String? = null,
                            @Query status: String? = null,
                            @Query sort: String? = null,
                            @Query sortDirection: String? = null,
                            @Query query: String? = null,
                            @Query perPage: Int = 10): PageResult<GroupMembership>

    /**
     * Get the number of unread posts in the given groups
     */
    @Cache(groupName = "group", forceRequest = true)
    @GET(url = "/group_memberships/count_new_posts")
    fun getGroupNewPostsCount(@Query groupIds: String): CountNewPosts

    /**
     * An unpaged lookup of one user's memberships in one group, optionally narrowed by type. The
     * KDoc above points here for checking whether a group has been joined.
     */
    @GET(url = "/group_memberships")
    fun getUserGroupMemberships(@Query userId: Long,
                                @Query groupId: Long,
                                @Query type: String? = null): PageResult<GroupMembership>

    /**
     * userId defaults to Session.getCurrentUserId(), which is evaluated on each call, so the
     * current user joins unless another id is passed. The result may be null, unlike joinGroupById
     * below, which joins as read_write_member by default.
     */
    @POST(url = "/group_memberships")
    fun joinGroupByCode(@BodyField accessCode: String,
                        @BodyField userId: Long = Session.getCurrentUserId()): GroupMembership?

    @POST(url = "/group_memberships")
    fun joinGroupById(@BodyField groupId: Long,
                      @BodyField userId: Long = Session.getCurrentUserId(),
                      @BodyField type: String = "read_write_member"): GroupMembership

    /**
     * Deletes by membership id, not group id, so the caller needs the membership record first.
     */
    @DELETE(url = "/group_memberships/{membershipId}")
    fun deleteGroupMembershipsById(@Path membershipId: Long)

    /**
     * This method and updateGroupMembershipType send a PUT to the same path, each with a single
     * unprefixed body field.
     */
    @PUT(url = "/group_memberships/{id}")
    fun updateGroupMembershipColor(@Path id: Long,
                                   @BodyField color: String): GroupMembership

    @PUT(url = "/group_memberships/{id}")
    fun updateGroupMembershipType(
            @Path id: Long,
            @BodyField type: String): GroupMembership


    /**
     * Unlike the other updates, these fields use the "membership." prefix.
     * updateAllFavoritesRanking is sent alongside the new favoritesRanking value.
     */
    @BodyFieldPrefix(name = "membership.")
    @PUT(url = "/group_memberships/{id}")
    fun updateGroupMembershipRanking(
            @Path id: Long,
            @BodyField favoritesRanking: Int,
            @BodyField updateAllFavoritesRanking: Boolean): GroupMembership

    /**
     * Approval sets the pending membership's type, which is read_write_member unless another is
     * given. approveGroupPendingMember below has the same signature and request.
     */
    @PUT(url = "/group_memberships/{groupMembershipId}")
    fun approvePendingMember(@Path groupMembershipId: Long,
                             @BodyField type: String = "read_write_member"): GroupMembership

    @PUT(url = "/group_memberships/{groupMembershipId}")
    fun approveGroupPendingMember(@Path groupMembershipId: Long,
                                  @BodyField type: String = "read_write_member"): GroupMembership

    /**
     * Type of memberships
     */
    object Type {
        /**
         * Covers plain members only, without owner or co_teacher. PENDING and ADMINS are passed as
         * type by the pending and admin query helpers.
         */
        const val MEMBERS = "read_write_member,read_only_member"

        /**
         * Covers everyone who can write: read_write_member combined with both ADMINS roles.
         */
        const val READ_WRITE = "read_write_member,owner,co_teacher"

        const val PENDING = "pending_member"

        const val ADMINS = "owner,co_teacher"

    }

    /**
     * Type of groups
     */
    object GroupType {
        /**
         * getMainGroupMemberships and getAdminGroupMemberships filter with MAIN. The archived and
         * small-group queries send no groupType.
         */
        const val MAIN = "main"
        const val SMALL = "small"
        const val ALL = "all"
    }

    /**
     * Type of users
     */
    object GroupUserType {
        /**
         * getMainGroupMemberships leaves groupUserType null for the all-users tab and otherwise
         * passes one of these values.
         */
        const val STUDENT = "student"
        const val TEACHER = "teacher"
    }
}
