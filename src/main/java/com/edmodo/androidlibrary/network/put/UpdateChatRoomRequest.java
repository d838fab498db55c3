/*
 * Sends PUT requests to the chat_rooms resource that change one field of one chat room. Each of
 * the two static factories builds a single-entry body, archived or visibility, and passes it to
 * the private constructor. That constructor appends the chat room id as a path segment. Because it
 * is private, code outside this class can only create the request through these factories.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateChatRoomRequest extends OneAPIRequest<ChatRoom> {
    private static final String API = "chat_rooms";

    public static UpdateChatRoomRequest newUpdateChatRoomArchivedRequest(long chatRoomId,
            boolean isArchived, NetworkCallback<ChatRoom> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("archived", isArchived);
        return new UpdateChatRoomRequest(chatRoomId, params, callback);
    }

    public static UpdateChatRoomRequest newUpdateChatRoomVisibilityRequest(long chatRoomId,
            String visibility, NetworkCallback<ChatRoom> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("visibility", visibility);
        return new UpdateChatRoomRequest(chatRoomId, params, callback);
    }

    private UpdateChatRoomRequest(long chatRoomId, Map<String, Object> params,
            NetworkCallback<ChatRoom> callback) {
        super(Method.PUT, API, params, callback);
        addSegment(chatRoomId);
    }

}
