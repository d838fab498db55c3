/*
 * Clears the moderated flag on a message with a PUT on messages, with the message id added as a
 * segment, and returns the updated Message to the callback.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AcceptModeratedMessageRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public AcceptModeratedMessageRequest(Message message,
            NetworkCallback<Message> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(message), callback);
        // A null message throws NullPointerException here, after the body map has already been
        // built.
        addSegment(message.getId());

    }

    private static Map<String, Object> constructBodyParams(Message message) {

        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("moderated", false);

        return bodyParams;
    }
}
