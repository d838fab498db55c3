/*
 * Builds a DELETE request on the chat_rooms endpoint for one room, passing the numeric room id to
 * addSegment, with a Void-typed callback.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteChatRoomRequest extends OneAPIRequest<Void>{
    private static final String API = "chat_rooms";

    public DeleteChatRoomRequest(long roomId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API, networkCallback);
        addSegment(roomId);
    }
}
