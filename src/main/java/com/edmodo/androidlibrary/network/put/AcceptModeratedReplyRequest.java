/*
 * Sends a PUT to the replies resource with a body that sets moderated to false. It is addressed to
 * one reply by adding the reply's id as a path segment after the base request is built.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AcceptModeratedReplyRequest extends OneAPIRequest<Reply> {
    private static final String API_NAME = "replies";

    public AcceptModeratedReplyRequest(Reply reply, NetworkCallback<Reply> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(), callback);
        addSegment(reply.getId());
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("moderated", false);
        return params;
    }
}
