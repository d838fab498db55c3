package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

/**
 * Lists the messages of one chat room.
 */
public class GetChatMessagesRequest extends OneAPIRequest<List<ChatMessage>> {

    private static final String API_NAME = "chat_messages";

    public GetChatMessagesRequest(long chatRoomId,
            NetworkCallback<List<ChatMessage>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("chat_room_id", chatRoomId);
    }

    /**
     * Indicate the maxId for the returned chat messages.
     * @param maxId
     * The max id.
     * @param chatRoomId
     * The id of the chat room to load messages in.
     * @param callback
     * The callback to process the request.
     */
    public GetChatMessagesRequest(long maxId, long chatRoomId,
            NetworkCallback<List<ChatMessage>> callback) {
        // Reuses the base constructor so chat_room_id is always set before max_id is added.
        this(chatRoomId, callback);

        // Limits the results to messages whose id is at most maxId, for loading older pages.
        addUrlParam("max_id", maxId);
    }

}
