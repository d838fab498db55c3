/*
 * Builds a POST to chat_rooms for a list of member ids and picks the room type from how many ids
 * there are.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Request for creating a chat room
 */
public class CreateChatRoomRequest extends OneAPIRequest<ChatRoom> {

    private static final String API_NAME = "chat_rooms";

    public CreateChatRoomRequest(List<Long> memberIds, NetworkCallback<ChatRoom> callback) {
        super(Method.POST, API_NAME, constructBodyParams(memberIds), callback);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> constructBodyParams(List<Long> memberIds) {
        // Two or more ids give "channel" and fewer give "direct_message", e.g. [7] is a direct
        // message and [7, 9] is a channel; a null list throws here.
        String chatRoomType = memberIds.size() >= 2 ? "channel" : "direct_message";

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("chat_room_type", chatRoomType);
        // Wrapped in a JSONArray so the ids are held as one array value rather than a Java List.
        bodyParams.put("member_ids", new JSONArray(memberIds));

        return bodyParams;
    }

}
