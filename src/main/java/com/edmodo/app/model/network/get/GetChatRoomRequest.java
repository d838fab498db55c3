/*
 * Fetches one chat room by id from chat_rooms, added as a path segment. It also asks the server to
 * include the observed user ids with the room.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetChatRoomRequest extends OneAPIRequest<ChatRoom> {

    public static final String API_NAME = "chat_rooms";

    public GetChatRoomRequest(long roomId, NetworkCallback<ChatRoom> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("include_observed_user_ids", true);
        addSegment(roomId);
    }
}
