/*
 * Builds a POST to "grades" that records a score for one submitter on one assignment. No parser is
 * passed, and the result type is JSONObject.
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignGradeRequest extends OneAPIRequest<JSONObject> {

    private static final String API_NAME = "grades";

    public AssignGradeRequest(long submitterId,
                              long assignmentId,
                              String gradeScore,
                              String gradeTotal,
                              NetworkCallback<JSONObject> callback) throws JSONException {
        super(Method.POST,
                API_NAME,
                constructBodyParams(submitterId, assignmentId, gradeScore, gradeTotal),
                null,
                callback);
    }

    /**
     * This check runs while the superclass constructor's arguments are evaluated. An empty or null
     * score therefore makes the constructor throw IllegalArgumentException before any request
     * exists. total is not checked and is put in as given, even when null.
     */
    private static Map<String, Object> constructBodyParams(
            long userId,
            long assignmentId,
            String score,
            String total
    ) throws JSONException {
        // Grade Score cannot be empty.
        if (TextUtils.isEmpty(score)) {
            throw new IllegalArgumentException("Parameter \"score\" must be non-empty.");
        }

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("submitter_id", userId);
        bodyParams.put("entity_id", assignmentId);
        // The entity type is always "assignment", which is why assignmentId is sent as
        // "entity_id".
        bodyParams.put("entity_type", "assignment");
        bodyParams.put("grade_score", score);
        bodyParams.put("grade_total", total);
        return bodyParams;
    }
}
