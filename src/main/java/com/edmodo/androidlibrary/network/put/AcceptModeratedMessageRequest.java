/*
 * Sends a PUT to the messages resource that sets the moderated field to false for one message. The
 * body map is built statically before the base constructor runs, and the message id is then added
 * as a path segment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AcceptModeratedMessageRequest extends OneAPIRequest<Message> {
    private static final String API_NAME = "messages";

    public AcceptModeratedMessageRequest(Message message, NetworkCallback<Message> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(message), callback);
        addSegment(message.getId());
    }

    private static Map<String, Object> constructBodyParams(Message message) {
        Map<String, Object> params = new HashMap<>();
        params.put("moderated", false);
        return params;
    }
}
