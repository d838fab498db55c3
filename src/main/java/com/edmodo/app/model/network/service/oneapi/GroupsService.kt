/*
 * Declares the group endpoints of the API as annotated methods. Each method names an HTTP verb and
 * a path: Path parameters fill the URL placeholders, Query parameters become the query string and
 * BodyField parameters become the request body. Kotlin evaluates default arguments at every call,
 * so defaults read from Session or from another parameter are taken at call time. Several methods
 * share the PUT path for a single group and differ only in the body fields they pass.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.TrackableJob
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GroupsService {

    @GET(url = "/groups/{groupId}")
    fun getGroupById(@Path groupId: Long): Group

    /**
     * With no arguments this asks for page 1 of ten active main groups in which the current
     * session user is a student; the user id is read from Session when the call is made.
     */
    @GET(url = "/groups")
    fun getGroups(
        @Query page: Int = 1,
        @Query userId: Long = Session.getCurrentUserId(),
        @Query groupUserType: String = "student",
        @Query groupType: String = "main",
        @Query status: String = "active",
        @Query perPage: Int = 10
    ): PageResult<Group>

    @GET(url = "/groups/with_any_code/{code}")
    @Guest
    fun getGroupByCode(@Path code: String): Group

    @GET(url = "/groups")
    fun getPublisherGroups(
        @Query page: Int,
        @Query directory: String,
        @Query perPage: Int = 10
    ): PageResult<Group>

    @POST(url = "/groups")
    fun createGroup(
        @BodyField groupUserType: String? = null,
        @BodyField parentGroupId: Long? = null,
        @BodyField title: String? = null,
        @BodyField description: String? = null,
        @BodyField startLevel: String? = null,
        @BodyField endLevel: String? = null,
        @BodyField subject: String? = null,
        @BodyField groupVersion: Int? = null,
        @BodyField defaultMembershipType: String? = null,
        @BodyField moderatePostsAndReplies: Boolean? = null,
        @BodyField enableGifAttachment: Boolean? = null,
        @BodyField parentCannotViewPosts: Boolean? = null,
    ): Group

    @DELETE(url = "/groups/{groupId}")
    fun deleteGroupById(@Path groupId: Long)

    @PUT(url = "/groups/{groupId}")
    fun updateGroupStatus(
        @Path groupId: Long,
        @BodyField archived: Boolean? = null,
        @BodyField locked: Boolean? = null
    ): Group

    /**
     * The group argument carries no annotation and only feeds the defaults of the annotated
     * parameters. A null group yields groupId 0 and null fields, and any field can still be
     * overridden by name.
     */
    @PUT(url = "/groups/{groupId}")
    fun updateGroup(
        group: Group?,
        @Path groupId: Long = group?.id ?: 0L,
        @BodyField title: String? = group?.name,
        @BodyField description: String? = group?.description,
        @BodyField subject: String? = group?.subject,
        @BodyField startLevel: String? = group?.startLevel,
        @BodyField endLevel: String? = group?.endLevel,
        @BodyField moderatePostsAndReplies: Boolean? = group?.isModeratePostsAndReplies,
        @BodyField parentCannotViewPosts: Boolean? = group?.isParentCannotViewPosts,
        @BodyField groupUserType: String? = group?.groupUserType,
        @BodyField enableGifAttachment: Boolean? = group?.isEnableGifAttachment,
        @BodyField defaultMembershipType: String? = group?.defaultMembershipType,
    ): Group

    /**
     * Shares the PUT path with updateGroup and updateGroupStatus; code defaults to null, and this
     * is the only one of the three methods that carries BodyFieldAcceptNull.
     */
    @BodyFieldAcceptNull
    @PUT(url = "/groups/{groupId}")
    fun resetGroupCode(@Path groupId: Long, @BodyField code: String? = null): Group

    /**
     * The key is derived from fileName, so "a.png" sends group.s3_key "orig_group_images/a.png".
     */
    @POST(url = "/groups/{groupId}/resize_image")
    fun createResizeGroupImage(
        @Path groupId: Long,
        fileName: String,
        @BodyField(name = "group.s3_key") s3Key: String = "orig_group_images/$fileName"
    ): TrackableJob
}
