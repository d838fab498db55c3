/*
 * Builds a paged GET for the resources of one chat room, with the room id and a "resources"
 * segment in the path and the page in the query.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.chat.ChatResource;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetChatResourcesRequest extends OneAPIRequest<List<ChatResource>> {
    private static final String API = "chat_rooms";
    private static final String PATH_RESOURCES = "resources";

    public GetChatResourcesRequest(long chatRoomId, NetworkCallbackWithHeaders<List<ChatResource>> callback, int page) {
        super(Method.GET, API, callback);

        // The order of segments matters: the id must come before "resources", giving chat_rooms,
        // then the id, then resources.
        addSegment(chatRoomId);
        addSegment(PATH_RESOURCES);
        addUrlParam("page", page);
    }
}
