/*
 * Changes one chat room property per request with a PUT on chat_rooms, with the room id added as a
 * segment. Each static factory builds a one-entry body map, either archived or visibility, and
 * passes it to the private constructor, which is the only place the superclass is called.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Update chat room in an endpoint call
 */
public class UpdateChatRoomRequest extends OneAPIRequest<ChatRoom> {
    private static final String API = "chat_rooms";

    public static UpdateChatRoomRequest newUpdateChatRoomArchivedRequest(
            long chatRoomId, boolean archived, NetworkCallback<ChatRoom> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("archived", archived);

        return new UpdateChatRoomRequest(chatRoomId, params, callback);
    }

    public static UpdateChatRoomRequest newUpdateChatRoomVisibilityRequest(
            long chatRoomId, String visibility, NetworkCallback<ChatRoom> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("visibility", visibility);

        return new UpdateChatRoomRequest(chatRoomId, params, callback);
    }

    /**
     * Private, so bodies come only from the factories, each sending one key. Example: room 7 with
     * archived true gives segment 7 and body {archived: true}.
     */
    private UpdateChatRoomRequest(long chatRoomId, Map<String, Object> params,
            NetworkCallback<ChatRoom> callback) {
        super(Method.PUT, API, params, callback);

        addSegment(chatRoomId);
    }

}
