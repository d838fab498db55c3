/*
 * Records a user's vote on a poll answer, posting only the user id and the answer's id with no
 * parser, so the callback gets no result.
 */
package com.edmodo.network.post;

import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class PollVoteRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "poll_votes";

    public PollVoteRequest(long userId, PollAnswer answer, NetworkCallback<Void> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(userId, answer),
                null,
                callback);
    }

    private static Map<String, Object> constructBodyParams(long userId, PollAnswer answer) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("user_id", userId);
        // answer must not be null; it is dereferenced here while the super arguments are built, so
        // a null fails inside the constructor.
        bodyParams.put("poll_answer_id", answer.getId());
        return bodyParams;
    }
}
