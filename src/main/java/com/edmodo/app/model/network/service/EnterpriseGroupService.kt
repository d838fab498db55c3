/*
 * Declares group endpoints for creating private and open groups, searching open groups by type and
 * setting a membership's color. A private group is created with defaults for a teacher group with
 * read-write members. An open group is tied to an institution type and id, and its result is read
 * as a GroupMembership rather than a Group.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface EnterpriseGroupService {

    companion object {
        /**
         * The default membership type sent by createPrivateGroup; being private, it serves only
         * this interface's defaults.
         */
        private const val MEMBERSHIP_READ_WRITE = "read_write_member"
    }

    @POST(url = "/groups")
    fun createPrivateGroup(
        @BodyField title: String?,
        @BodyField description: String?,
        @BodyField groupUserType: String = "teacher",
        @BodyField defaultMembershipType: String = MEMBERSHIP_READ_WRITE,
        @BodyField moderatePostsAndReplies: Boolean = false,
        @BodyField parentCannotViewPosts: Boolean = false,
        @BodyField enableGifAttachment: Boolean = true
    ): Group


    @POST(url = "/open_groups")
    fun createOpenGroup(
        @BodyField title: String?,
        @BodyField description: String?,
        @BodyField institutionType: String,
        @BodyField institutionId: String?
    ): GroupMembership

    @GET(url = "/open_groups/search")
    fun queryOpenGroupByType(
        @Query type: String,
        @Query query: String? = null,
        @Query page: Int,
        @Query perPage: Int = 10
    ): PageResult<InstitutionGroupSimple>

    @PUT(url = "/group_memberships/{group_member_id}")
    fun updateGroupColor(@Path groupMemberId: Long, @BodyField color: String): GroupMembership
}
