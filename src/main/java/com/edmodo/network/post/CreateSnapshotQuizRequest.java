/*
 * Builds the request that creates a quiz. The constructor turns its arguments into a body map
 * through constructBodyParams. It hands that map, with a QuizParser for the response, to the
 * shared SnapshotNetworkRequest base, and the parsed Quiz goes to the callback.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.Quiz;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.QuizParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class CreateSnapshotQuizRequest extends SnapshotNetworkRequest<Quiz> {

    private static final String API_NAME = "quizzes.json";

    public CreateSnapshotQuizRequest(String name, String subject, String grade, long groupId,
                                     int standardId, int timeLimitMins, NetworkCallback<Quiz> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(name, subject, grade, groupId, standardId, timeLimitMins),
            new QuizParser(),
            callback);
    }

    private static Map<String, Object> constructBodyParams(String name, String subject, String grade,
                                                           long groupId, int standardId, int timeLimitMins) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("name", name);
        bodyParams.put("subject", subject);
        bodyParams.put("grade_level", grade);

        // The group and the standard are each sent as a one-element JSON array, so a groupId of 42
        // goes out as [42]; this constructor cannot pass several.
        JSONArray edmodoGroupIds = new JSONArray();
        edmodoGroupIds.put(groupId);
        bodyParams.put("edmodo_group_ids", edmodoGroupIds);

        JSONArray standardIds = new JSONArray();
        standardIds.put(standardId);
        bodyParams.put("standard_ids", standardIds);

        // The limit comes in as minutes but is sent as seconds: 15 becomes 900.
        bodyParams.put("time_limit", timeLimitMins * 60);
        // Sent as the string "true", not as a boolean.
        bodyParams.put("activate", "true");
        return bodyParams;
    }

}
