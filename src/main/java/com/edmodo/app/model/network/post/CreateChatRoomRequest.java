/*
 * Opens a chat room with the given members by POSTing to chat_rooms, choosing the room type from
 * the member count.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreateChatRoomRequest extends OneAPIRequest<ChatRoom> {
    private static final String API_NAME = "chat_rooms";

    public CreateChatRoomRequest(List<Long> memberIds, NetworkCallback<ChatRoom> callback) {
        super(Method.POST, API_NAME, constructBodyParams(memberIds), callback);
    }

    private static Map<String, Object> constructBodyParams(List<Long> memberIds) {
        // Two or more ids make a channel and fewer make a direct message: [7] gives
        // direct_message, [7, 9] gives channel, and an empty list also gives direct_message.
        String chatRoomType = memberIds.size() >= 2 ? "channel" : "direct_message";

        Map<String, Object> body = new HashMap<>();
        body.put("chat_room_type", chatRoomType);
        body.put("member_ids", new JSONArray(memberIds));

        return body;
    }
}
