/*
 * Posts a new grade for one submitter on one assignment to the grades endpoint; the constructor
 * builds a flat body map and hands it to the superclass together with a GradeParser for the reply.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.grades.GradeParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateGradeRequest extends OneAPIRequest<Grade> {
    private static final String API_NAME = "grades";

    public CreateGradeRequest(long submitterId,
                             long assignmentId,
                             String gradeScore,
                             String gradeTotal,
                             NetworkCallback<Grade> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(submitterId,
                                  assignmentId,
                                  gradeScore,
                                  gradeTotal),
              new GradeParser(),
              callback);
    }

    /**
     * The userId parameter receives submitterId. Score and total stay strings, so values such as
     * "8" and "10" are sent as given, with no numeric check or conversion here.
     */
    private static Map<String, Object> constructBodyParams(long userId,
                                                           long assignmentId,
                                                           String score,
                                                           String total) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("submitter_id", userId);
        bodyParams.put("entity_id", assignmentId);
        // The assignment id goes out as entity_id, and this fixed type names what kind of entity
        // it is.
        bodyParams.put("entity_type", "assignment");
        bodyParams.put("grade_score", score);
        bodyParams.put("grade_total", total);
        return bodyParams;
    }
}
