/*
 * Posts one answer to a running quiz session: the session id is formatted into the path, so "s1"
 * gives quiz_sessions/s1/answers.json, and the question, choice and time taken go in the body with
 * no parser.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.SnapshotNetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostAnswerRequest extends SnapshotNetworkRequest<JSONObject> {

    private static final String API_NAME = "quiz_sessions/%s/answers.json";

    public PostAnswerRequest(NetworkCallback<JSONObject> callback, String quizSessionId,
                             String questionId, int choiceId, int timeTaken) {
        super(
            1,
            String.format(API_NAME, quizSessionId),
            constructBodyParams(questionId, choiceId, timeTaken),
            null,
            callback
        );
    }

    private static Map<String, Object> constructBodyParams(String questionId, int choiceId,
                                                           int timeTaken) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("question_id", questionId);
        // -1 means no choice was made
        bodyParams.put("content", choiceId == -1 ? null : choiceId + "");
        bodyParams.put("time_taken", timeTaken);
        return bodyParams;
    }

}
