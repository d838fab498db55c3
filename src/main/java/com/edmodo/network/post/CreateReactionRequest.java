/*
 * Adds a like to a message by posting the message id with a fixed reaction value to the reactions
 * endpoint, reading the reply with LikeReactionParser.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.oneapi.Reaction;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.like.LikeReactionParser;

import java.util.HashMap;
import java.util.Map;

public class CreateReactionRequest extends OneAPIRequest<Reaction> {
    private static final String API_NAME = "reactions";
    private static final String REACTION_STRING = "reaction";
    private static final String MESSAGE_ID = "message_id";

    /**
     * The callback comes first in this constructor, before the message id, unlike the other
     * requests here.
     */
    public CreateReactionRequest(NetworkCallback<Reaction> callback,
                                 long messageId) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(messageId),
              new LikeReactionParser(),
              callback);
    }

    private static Map<String, Object> constructBodyParams(long messageId) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // The reaction kind is always like_it; this request has no way to send any other.
        bodyParams.put(REACTION_STRING, "like_it");
        bodyParams.put(MESSAGE_ID, messageId);
        return bodyParams;
    }
}
