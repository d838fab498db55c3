/*
 * Declares the paged listing of a chat room's members and marking one membership as seen. The
 * listing carries a cache timeout; the seen update is a plain PUT.
 */
package com.edmodo.app.model.network.service.oneapi

import android.text.format.DateUtils
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

/**
 * API access service for chat room members
 */
interface ChatRoomMembersService {
    /**
     * Get chat room members by chat room id
     */
    @Cache(timeout = DateUtils.DAY_IN_MILLIS)
    @GET(url = "/chat_room_members")
    fun getChatRoomMembers(
        @Query page: Int,
        @Query chatRoomId: Long,
        @Query withInvisibleParents: Boolean? = null,
        @Query perPage: Int = 10
    ): PageResult<ChatRoomMember>

    /**
     * seen defaults to true, so a call with only the member id marks that member as seen.
     */
    @PUT(url = "/chat_room_members/{chatRoomMemberId}")
    fun updateChatRoomMemberSeen(
        @Path chatRoomMemberId: Long,
        @BodyField seen: Boolean = true
    )
}
