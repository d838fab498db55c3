/*
 * Declares group and group-membership endpoints: open-group discovery, a user's groups and
 * memberships, joining by access code or group id, membership color and ranking, a group's
 * archived flag, metadata, new-post counts, image resizing and custom class deletion. Several
 * calls share a URL and differ only in their parameters, such as getGroups and getPublisherGroups
 * on /groups. Defaults that read Session are evaluated at each call, so they use the session's
 * current user at that moment.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.TrackableJob
import com.edmodo.app.model.datastructure.groups.CountNewPosts
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GroupService {
    /**
     * Both open-group searches force a request; here noPublic defaults to true and isMember to
     * false.
     */
    @Cache(forceRequest = true)
    @GET(url = "/open_groups")
    fun discoverGroup(@Query page: Int,
                      @Query query: String? = null,
                      @Query institutionType: String? = null,
                      @Query isMember: Boolean = false,
                      @Query noPublic: Boolean = true): PageResult<EnterpriseGroup>

    @Cache(forceRequest = true)
    @GET(url = "/open_groups/my_groups")
    fun getMyGroups(@Query page: Int,
                    @Query query: String? = null,
                    @Query institutionType: String? = null): PageResult<EnterpriseGroup>

    /**
     * fileName carries no annotation; its use here is the s3key default, so fileName "a.png" gives
     * "orig_group_images/a.png" unless s3key is passed.
     */
    @POST(url = "groups/{groupId}/resize_image")
    fun createResizeGroupImage(@Path groupId: Long,
                               fileName: String,
                               @BodyField(name = "group.s3_key") s3key: String = "orig_group_images/$fileName"): TrackableJob

    /**
     * The timeout 24 * 60 * 60 * 1000 is 86,400,000, one day when counted in milliseconds.
     */
    @Cache(timeout = 24 * 60 * 60 * 1000L)
    @GET(url = "/metadata/groups")
    fun getGroupMetadata(): GroupMetadata

    /**
     * Shares the "group" cache group with getGroupMemberships.
     */
    @Cache(forceRequest = true, groupName = "group")
    @GET(url = "/group_memberships/count_new_posts")
    fun getGroupNewPostsCount(@Query groupIds: String): CountNewPosts

    /**
     * Retrieve the groups of a user, by default the current user's active main groups.
     * @return page of groups
     */
    @GET(url = "/groups")
    fun getGroups(@Query page: Int = 1,
                  @Query userId: Long = Session.getCurrentUserId(),
                  @Query groupUserType: String = "student",
                  @Query groupType: String = "main",
                  @Query status: String = "active",
                  @Query perPage: Int = 10): PageResult<Group>

    /**
     * Join a group with an access code by creating a new group membership.
     *
     * @return group membership
     */
    @POST(url = "/group_memberships")
    fun joinGroup(@BodyField userId: Long,
                  @BodyField accessCode: String): GroupMembership



    /**
     * Changes the archived flag on the group itself, not on a membership, and returns a Group.
     */
    @PUT(url = "/groups/{groupId}")
    fun updateGroupArchived(@Path groupId: Long,
                            @BodyField archived: Boolean): Group

    /**
     * Retrieve the group information
     *
     * @param groupId id of group
     * @return Group.class
     */
    @GET(url = "/groups/{groupId}")
    fun getGroup(@Path groupId: Long): Group


    /**
     * Update the color of group membership
     *
     * @param id id of group membership ( NOT id of group !!! )
     * @param colorName color name e.g. "red_cherry"
     * @return GroupMembership.class
     */
    @PUT(url = "/group_memberships/{id}")
    fun updateMembershipColor(@Path id: Long,
                              @BodyField(name = "color") colorName: String): GroupMembership


    /**
     * Unlike joinGroup, this posts a group id; the user defaults to the current session user and
     * the type to "read_write_member".
     */
    @POST(url = "/group_memberships")
    fun joinGroupById(@BodyField groupId: Long,
                      @BodyField userId: Long = Session.getCurrentUserId(),
                      @BodyField type: String = "read_write_member"): GroupMembership

    /**
     * Same /groups endpoint as getGroups, but filtered by directory instead of user, type and
     * status.
     */
    @GET(url = "/groups")
    fun getPublisherGroups(@Query page: Int,
                           @Query directory: String,
                           @Query perPage: Int = 10): PageResult<Group>


    @DELETE(url = "/custom_classes/{classId}")
    fun deleteCustomClassById(@Path classId: Long)

    /**
     * Takes a membership id like updateMembershipColor; both body names are written out in full
     * with the "membership." prefix.
     */
    @PUT(url = "/group_memberships/{id}")
    fun updateMembershipRanking(@Path id: Long,
                              @BodyField(name = "membership.favorites_ranking") ranking: Int,
                              @BodyField(name = "membership.update_all_favorites_ranking") updateAll: Boolean):
            GroupMembership

    /**
     * Every filter except page defaults to null; the helpers in GroupServiceKt fill in fixed
     * combinations of them.
     */
    @Cache(forceRequest = true, groupName = "group")
    @GET(url = "/group_memberships")
    fun getGroupMemberships(@Query page: Int,
                            @Query userId: Long? = null,
                            @Query groupIds: String? = null,
                            @Query parentGroupId: Long? = null,
                            @Query type: String? = null,
                            @Query groupUserType: String? = null,
                            @Query groupType: String? = null,
                            @Query status: String? = null,
                            @Query sort: String? = null,
                            @Query sortDirection: String? = null,
                            @Query perPage: Int = 10): PageResult<GroupMembership>
}
