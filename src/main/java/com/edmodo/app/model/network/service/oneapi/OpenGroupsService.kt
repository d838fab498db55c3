/*
 * Declares calls to create, list, search and update open groups, and to search for users to invite
 * into one. Callers pass the page number, and perPage defaults to 10 wherever it appears. The
 * listing calls take optional query and institution-type filters that default to null. The group
 * list and my-groups calls carry @Cache(forceRequest = true).
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.search.GroupInviteUserSearchResult
import com.edmodo.app.model.network.base.EntityResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface OpenGroupsService {

    @POST(url = "/open_groups")
    fun createOpenGroup(
            @BodyField title: String,
            @BodyField description: String,
            @BodyField institutionType: String,
            @BodyField institutionId: String): GroupMembership

    @Cache(forceRequest = true)
    @GET(url = "/open_groups")
    fun getEnterpriseGroupPage(
            @Query page: Int,
            @Query query: String? = null,
            @Query institutionType: String? = null,
            @Query isMember: Boolean = false,
            @Query noPublic: Boolean = true): PageResult<EnterpriseGroup>

    @Cache(forceRequest = true)
    @GET(url = "/open_groups/my_groups")
    fun getMyGroups(
            @Query page: Int,
            @Query query: String? = null,
            @Query institutionType: String? = null): PageResult<EnterpriseGroup>

    @GET(url = "/open_groups/search")
    fun getOpenGroupPageByType(
            @Query type: String,
            @Query query: String? = null,
            @Query page: Int,
            @Query perPage: Int = 10): PageResult<InstitutionGroupSimple>

    /**
     * Every field except institutionType and institutionId defaults from group. For a group with
     * id 7 named "Math", groupId becomes 7 and title becomes "Math". With a null group, groupId
     * falls back to 0 and each other defaulted field to null. Explicit arguments override any of
     * these defaults.
     */
    @PUT(url = "/open_groups/{groupId}")
    fun updateOpenGroup(
            group: Group?,
            @BodyField institutionType: String,
            @BodyField institutionId: Long?,
            @Path groupId: Long = if (group != null) group.id else 0L,
            @BodyField title: String? = if (group != null) group.name else null,
            @BodyField description: String? = if (group != null) group.description else null,
            @BodyField moderatePostsAndReplies: Boolean? = if (group != null) group.isModeratePostsAndReplies else null,
            @BodyField enableGifAttachment: Boolean? = if (group != null) group.isEnableGifAttachment else null,
            @BodyField defaultMembershipType: String? = if (group != null) group.defaultMembershipType else null): EnterpriseGroup

    /**
     * Sets only the anyone-can-join flag and returns the updated group.
     */
    @PUT(url = "/open_groups/{groupId}/toggle_anyone_can_join")
    fun updateOpenGroupAnyoneCanJoin(@Path groupId: Long, @BodyField anyoneCanJoin: Boolean): EnterpriseGroup

    @GET(url = "/open_groups/directory_search")
    fun getGroupInviteSearchResult(
            @Query groupId: Long,
            @Query query: String? = null,
            @Query page: Int,
            @Query perPage: Int = 10): EntityResult<GroupInviteUserSearchResult>
}
