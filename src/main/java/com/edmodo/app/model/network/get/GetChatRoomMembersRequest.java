package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

/**
 * Lists chat room members, either all of them, one user's membership, or a page with explicit
 * size.
 */
public class GetChatRoomMembersRequest extends OneAPIRequest<List<ChatRoomMember>> {
    private static final String API = "chat_room_members";

    /**
     * Builds a request which requests for a particular chat room the member corresponding to
     * the provided user identifier.
     */
    public GetChatRoomMembersRequest(long chatRoomId,
            long userId,
            NetworkCallback<List<ChatRoomMember>> callback) {
        // Builds on the room-only constructor, so chat_room_id is always present and user_id
        // narrows it to one member.
        this(chatRoomId, callback);

        addUrlParam("user_id", userId);
    }

    public GetChatRoomMembersRequest(long chatRoomId,
            NetworkCallback<List<ChatRoomMember>> callback) {
        super(Method.GET, API, callback);

        addUrlParam("chat_room_id", chatRoomId);
    }

    /**
     * The paging variant takes a callback with headers, so callers can read paging information
     * from the response.
     */
    public GetChatRoomMembersRequest(int page,
            int perPage,
            long chatRoomId,
            NetworkCallbackWithHeaders<List<ChatRoomMember>> callbackWithHeaders) {
        super(Method.GET, API, callbackWithHeaders);

        addUrlParam("chat_room_id", chatRoomId);
        addUrlParam("per_page", perPage);
        addUrlParam("page", page);
    }

    /**
     * Configures this request to include chat room members with invisible parent profiles.
     * @param includeInvisibleParents Whether or not to include invisible parents.
     */
    public GetChatRoomMembersRequest includeInvisibleParents(boolean includeInvisibleParents) {
        addUrlParam("with_invisible_parents", includeInvisibleParents);

        return this;
    }

}
