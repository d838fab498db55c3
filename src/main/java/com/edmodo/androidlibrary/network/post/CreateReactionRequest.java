/*
 * Builds the body for a like_it reaction on either a message or a reply, picking the id key from
 * the integer type passed in. The constructor passes the map from the static helper to
 * OneAPIRequest as a POST to the reactions endpoint.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request to create reactions for messages and replies.
 * <p/>
 * Only {@link #REACTION_LIKE_IT} is sent.
 */
public class CreateReactionRequest extends OneAPIRequest<Reaction> {

    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_REPLY = 1;

    private static final String API_NAME = "reactions";

    private static final String REACTION_LIKE_IT = "like_it";

    public CreateReactionRequest(
            int reactionType,
            long postId,
            NetworkCallback<Reaction> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(reactionType, postId), networkCallback);
    }

    private static Map<String, Object> constructBodyParams(int type, long postId) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("reaction", REACTION_LIKE_IT);

        // TYPE_MESSAGE sends the id as message_id and TYPE_REPLY sends it as reply_id. Any other
        // value matches neither case, so the body then carries only the reaction key.
        switch (type) {
            case TYPE_MESSAGE:
                bodyParams.put("message_id", postId);
                break;

            case TYPE_REPLY:
                bodyParams.put("reply_id", postId);
                break;
        }

        return bodyParams;
    }
}
