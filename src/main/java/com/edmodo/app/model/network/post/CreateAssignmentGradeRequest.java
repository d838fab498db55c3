/*
 * Records a grade for one submitter on an assignment with a POST to grades. The entity type is
 * fixed as assignment, and the score and total are passed through as strings, unparsed.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.grades.Grade;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateAssignmentGradeRequest extends OneAPIRequest<Grade> {
    private static final String API_NAME = "grades";

    public CreateAssignmentGradeRequest(long submitterId,
                                        long assignmentId,
                                        String grade,
                                        String totalPoints,
                                        NetworkCallback<Grade> callback) {
        super(Method.POST, API_NAME, constructBodyParams(submitterId, assignmentId, grade,
                totalPoints), callback);
    }

    private static Map<String, Object> constructBodyParams(long submitterId,
                                                           long assignmentId,
                                                           String grade,
                                                           String totalPoints) {
        Map<String, Object> body = new HashMap<>();
        body.put("submitter_id", submitterId);
        // The assignment id is sent generically as entity_id, with entity_type naming what it
        // refers to.
        body.put("entity_id", assignmentId);
        body.put("entity_type", "assignment");
        // grade and totalPoints are not checked or converted: a score of "8" out of "10" is sent
        // as grade_score "8" and grade_total "10".
        body.put("grade_score", grade);
        body.put("grade_total", totalPoints);

        return body;
    }

}
