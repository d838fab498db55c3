/*
 * Fetches a single chat room by id, always asking the server to include observed user ids with the
 * room.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetChatRoomRequest extends OneAPIRequest<ChatRoom>{
    public static final String API_NAME = "chat_rooms";

    public GetChatRoomRequest(long chatRoomId, NetworkCallback<ChatRoom> callback){
        super(Method.GET, API_NAME, callback);

        addUrlParam("include_observed_user_ids", true);
        // The room id goes through addSegment rather than being sent as a query parameter.
        addSegment(chatRoomId);
    }
}
