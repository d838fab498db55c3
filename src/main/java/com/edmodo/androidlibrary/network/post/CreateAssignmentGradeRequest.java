package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request to create a grade for an assignment.
 *
 */
public class CreateAssignmentGradeRequest extends OneAPIRequest<Grade> {

    private static final String API_NAME = "grades";

    public CreateAssignmentGradeRequest(long submitterId,
            long assignmentId,
            String grade,
            String gradeTotal,
            NetworkCallback<Grade> callback) {
        super(Method.POST, API_NAME, constructBodyParams(submitterId, assignmentId,
                grade, gradeTotal), callback);
    }

    /**
     * Helper method to construct the body params.
     *
     * @param submitterId  The student to have an assigned grade.
     * @param assignmentId The id of the assignment.
     * @param grade        The grade to assign.
     * @param gradeTotal   The denominator of the grade
     * @return The mapping to use for the body parameters.
     */
    private static Map<String, Object> constructBodyParams(long submitterId,
            long assignmentId,
            String grade,
            String gradeTotal) {

        Map<String, Object> bodyParams = new HashMap<>();
        // Grade score and total are strings, so 8 out of 10 is sent as "8" and "10".
        bodyParams.put("submitter_id", submitterId);
        bodyParams.put("entity_id", assignmentId);
        // The entity type is fixed to "assignment"; entity_id carries the assignment id.
        bodyParams.put("entity_type", "assignment");
        bodyParams.put("grade_score", grade);
        bodyParams.put("grade_total", gradeTotal);

        return bodyParams;
    }

}
