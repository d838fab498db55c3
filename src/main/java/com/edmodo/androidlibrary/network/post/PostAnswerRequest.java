package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Network request to post an answer about a quiz question
 */
public class PostAnswerRequest extends SnapshotNetworkRequest<Void> {

    /**
     * %s is replaced by the quiz session's unique identifier, for example "abc" gives
     * "quiz_sessions/abc/answers.json".
     */
    private static final String API_NAME = "quiz_sessions/%s/answers.json";

    public PostAnswerRequest(NetworkCallback<Void> callback,
            String uniqueIdentifier,
            String questionId,
            int choiceId,
            int timeTaken) {
        super(Method.POST,
                String.format(API_NAME, uniqueIdentifier),
                constructBodyParams(questionId, choiceId, timeTaken),
                callback);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param questionId The ID of the answered question.
     * @param choiceId The chosen answer, or -1 to send no content.
     * @param timeTaken Time taken to complete this action in seconds.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String questionId,
            int choiceId,
            int timeTaken) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("question_id", questionId);
        // -1 means no choice: the key is still present but maps to null; other ids go as strings,
        // for example 3 gives "3".
        parameters.put("content", choiceId == -1 ? null : String.valueOf(choiceId));
        // Seconds, sent as an integer.
        parameters.put("time_taken", timeTaken);
        return parameters;
    }
}
