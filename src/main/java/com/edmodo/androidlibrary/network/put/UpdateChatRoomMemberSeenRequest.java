/*
 * Sends a PUT to chat_room_members that sets seen to true for one member, identified by a path
 * segment. It passes null in place of a callback.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateChatRoomMemberSeenRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "chat_room_members";

    public UpdateChatRoomMemberSeenRequest(long memberId) {
        super(Method.PUT, API_NAME, constructBodyParams(), null);
        addSegment(memberId);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> params = new HashMap<>();
        // Set the seen flag to true
        params.put("seen", true);
        return params;
    }
}
