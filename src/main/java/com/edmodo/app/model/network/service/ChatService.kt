/*
 * Declares the chat reads for rooms, room members, room resources and compact recipient lists,
 * each a GET built from its @Query and @Path parameters.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.chat.ChatResource
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ChatService {
    @GET(url = "/chat_rooms")
    @Cache(groupName = "chat_rooms", forceRequest = true)
    fun getChatRooms(
        @Query page: Int,
        @Query visibility: String,
        @Query withInvisibleRoles: Boolean? = null,
        @Query includeObservedUserIds: Boolean = true,
        @Query perPage: Int = 10
    ): PageResult<ChatRoom>

    /**
     * The timeout 24 * 60 * 60 * 1000L equals 86,400,000, one day when read as milliseconds; the L
     * makes the product a Long.
     */
    @GET(url = "/chat_room_members")
    @Cache(timeout = 24 * 60 * 60 * 1000L)
    fun getChatRoomMembers(
        @Query page: Int,
        @Query chatRoomId: Long,
        @Query userId: Long? = null,
        @Query perPage: Int = 10
    ): PageResult<ChatRoomMember>

    @GET(url = "/chat_rooms/{chatRoomId}/resources")
    fun getChatResources(
        @Path chatRoomId: Long,
        @Query page: Int
    ): PageResult<ChatResource>

    /**
     * The response is read as plain lists of strings rather than model objects.
     */
    @GET(url = "recipients.compact_json")
    fun getCompactRecipients(
        @Query type: String
    ): List<List<String>>

}
