/*
 * Does for replies what the message variant does: a PUT on replies with the reply id as a segment
 * and a body setting moderated to false, returning the updated Reply.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AcceptModeratedReplyRequest extends OneAPIRequest<Reply> {

    private static final String API_NAME = "replies";

    public AcceptModeratedReplyRequest(Reply reply,
            NetworkCallback<Reply> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(), callback);
        // Only the reply's id is used; a null reply throws NullPointerException on this call.
        addSegment(reply.getId());

    }

    private static Map<String, Object> constructBodyParams() {

        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("moderated", false);

        return bodyParams;
    }
}
