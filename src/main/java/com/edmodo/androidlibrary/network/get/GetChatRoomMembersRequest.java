/*
 * Builds GET requests for the members of one chat room, always keyed by chat_room_id and
 * optionally narrowed to one user or split into pages. The two-argument constructor sets that
 * shared base, the user-id form adds user_id on top of it, and the paged form takes a callback
 * that also receives response headers. includeInvisibleParents can be chained after construction
 * to add one more query flag.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetChatRoomMembersRequest
        extends OneAPIRequest<List<ChatRoomMember>> {

    private static final String API = "chat_room_members";

    public GetChatRoomMembersRequest(long chatRoomId, long userId,
                                     NetworkCallback<List<ChatRoomMember>> callback){
        // Delegating first keeps chat_room_id set in one place, and user_id is added after it.
        this(chatRoomId, callback);
        addUrlParam("user_id", userId);
    }

    public GetChatRoomMembersRequest(long chatRoomId,
                                     NetworkCallback<List<ChatRoomMember>> callback) {
        super(Method.GET, API, callback);
        addUrlParam("chat_room_id", chatRoomId);
    }

    public GetChatRoomMembersRequest(int page, int perPage, long chatRoomId,
                                     NetworkCallbackWithHeaders<List<ChatRoomMember>> callback) {
        super(Method.GET, API, callback);
        addUrlParam("chat_room_id", chatRoomId);
        addUrlParam("per_page", perPage);
        addUrlParam("page", page);
    }

    public GetChatRoomMembersRequest includeInvisibleParents(boolean include) {
        addUrlParam("with_invisible_parents", include);
        return this;
    }
}
