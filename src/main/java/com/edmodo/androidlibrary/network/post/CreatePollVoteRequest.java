/*
 * Records a user's vote on a poll by posting the user id and the chosen answer's id to poll_votes.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreatePollVoteRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "poll_votes";

    public CreatePollVoteRequest(long userId, PollAnswer answer, NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(userId, answer), callback);
    }

    private static Map<String, Object> constructBodyParams(long userId, PollAnswer answer) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("user_id", userId);
        // Only the answer's id is read, so the answer object must have its id set; its text is not
        // sent.
        putParams.put("poll_answer_id", answer.getId());

        return putParams;
    }
}
