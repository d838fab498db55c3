/*
 * Sends a PUT on chat_room_members with the member id added as a segment and the fixed body {seen:
 * true}.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Update chat room member seen in an endpoint call
 */
public class UpdateChatRoomMemberSeenRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "chat_room_members";

    public UpdateChatRoomMemberSeenRequest(long memberId) {
        // null is passed as the callback and the result type is Void, so this request takes no
        // caller-supplied callback.
        super(Method.PUT, API_NAME, constructBodyParams(), null);
        addSegment(memberId);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("seen", true);

        return bodyParams;
    }
}
