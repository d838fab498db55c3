/*
 * Creates a quiz and marks it for activation in one POST to quizzes.json through the
 * SnapshotNetworkRequest base. The single group id and the single standard id are each wrapped in
 * a one-element JSONArray, so the body carries lists even though the caller supplies one value of
 * each. The time limit is converted from minutes to seconds before sending.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * POST /quizzes.json
 */
public class CreateSnapshotQuizRequest extends SnapshotNetworkRequest<Quiz> {

    private static final String API_NAME = "quizzes.json";

    public CreateSnapshotQuizRequest(String name, String subject, String gradeLevel, long groupId,
                                     int standardId, int timeLimitInMinutes,
                                     NetworkCallback<Quiz> networkCallback) {
        super(Method.POST, API_NAME,
                constructBodyParams(name, subject, gradeLevel, groupId, standardId, timeLimitInMinutes),
                networkCallback);
    }

    private static Map<String, Object> constructBodyParams(String name, String subject,
                                                           String gradeLevel, long groupId,
                                                           int standardId, int timeLimitInMinutes) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("name", name);
        bodyParams.put("subject", subject);
        bodyParams.put("grade_level", gradeLevel);

        JSONArray groupIds = new JSONArray();
        groupIds.put(groupId);
        bodyParams.put("edmodo_group_ids", groupIds);

        JSONArray standardIds = new JSONArray();
        standardIds.put(standardId);
        bodyParams.put("standard_ids", standardIds);

        // Minutes become seconds, so for example 15 minutes is sent as 900.
        bodyParams.put("time_limit", timeLimitInMinutes * 60);

        // activate is sent as the string "true", not as a JSON boolean.
        bodyParams.put("activate", "true");

        return bodyParams;
    }
}
