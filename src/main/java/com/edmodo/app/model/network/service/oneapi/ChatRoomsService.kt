/*
 * Declares listing, reading, updating, creating and deleting chat rooms and paging a room's shared
 * resources. The list is marked for forced requests in the "chat_rooms" cache group. On create,
 * the room type comes from the member count.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.chat.ChatResource
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

/**
 * API access service for getting chat room list and chat room information
 */
interface ChatRoomsService {
    /**
     * includeObservedUserIds is true by default. recipientIds is a single string, null by default,
     * and ten rooms come per page.
     */
    @Cache(forceRequest = true, groupName = "chat_rooms")
    @GET(url = "/chat_rooms")
    fun getChatRooms(
        @Query page: Int,
        @Query visibility: String,
        @Query withInvisibleRoles: Boolean? = null,
        @Query includeObservedUserIds: Boolean = true,
        @Query recipientIds: String? = null,
        @Query perPage: Int = 10
    ): PageResult<ChatRoom>

    @GET(url = "/chat_rooms/{chatRoomId}")
    fun getChatRoomById(
        @Path chatRoomId: Long,
        @Query includeObservedUserIds: Boolean = true
    ): ChatRoom

    /**
     * Both fields are null by default, so archiving and changing visibility can be done alone or
     * together.
     */
    @PUT(url = "/chat_rooms/{chatRoomId}")
    fun updateChatRoom(
        @Path chatRoomId: Long,
        @BodyField archived: Boolean? = null,
        @BodyField visibility: String? = null
    ): ChatRoom

    /**
     * chatRoomType is "channel" only when more than one member id is given: [5, 9] gives
     * "channel", while [5], an empty list or null give "direct_message".
     */
    @POST(url = "/chat_rooms")
    fun createChatRoom(@BodyField memberIds: List<Long>?,
                       @BodyField chatRoomType: String = if (memberIds != null && memberIds.size > 1)
                           "channel" else "direct_message"
    ): ChatRoom

    @DELETE(url = "/chat_rooms/{chatRoomId}")
    fun deleteChatRoomById(@Path chatRoomId: Long)

    @GET(url = "/chat_rooms/{chatRoomId}/resources")
    fun getChatResources(
            @Path chatRoomId: Long,
            @Query page: Int
    ): PageResult<ChatResource>
}
