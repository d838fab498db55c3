package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Chat Room request.
 */
public class DeleteChatRoomRequest extends OneAPIRequest<Void> {
    /**
     * The resource name is combined with the room id added below to form the request path.
     */
    private static final String API = "chat_rooms";

    /**
     * Construct a Delete Chat Room request.
     *
     * @param roomId   the chat room's id
     * @param callback the callback
     */
    public DeleteChatRoomRequest(long roomId, NetworkCallback<Void> callback) {
        super(Method.DELETE, API, callback);

        // The room id becomes the final path segment, so one DELETE removes one room.
        addSegment(roomId);
    }
}
