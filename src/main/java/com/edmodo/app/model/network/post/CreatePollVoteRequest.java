/*
 * Records a user's vote by POSTing the user id and the chosen answer's id to "poll_votes"; the
 * callback receives no data.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request to vote on a poll answer
 *
 */
public class CreatePollVoteRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "poll_votes";

    public CreatePollVoteRequest(long userId, PollAnswer answer,
                                 NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(userId, answer), callback);
    }

    /**
     * answer must be non-null because its id is read directly; the user id is sent without any
     * check.
     */
    private static Map<String, Object> constructBodyParams(long userId, PollAnswer answer) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("poll_answer_id", answer.getId());

        return params;
    }
}
