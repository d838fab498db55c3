/*
 * Builds a GET for one grade by formatting the id into the grades path.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.grades.Grade;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetQuizGradesRequest extends OneAPIRequest<Grade> {

    private static final String API_NAME = "grades/%1$s";

    public GetQuizGradesRequest(final String gradeId, NetworkCallback<Grade> callback) {
        // The id is placed with %1$s, so a gradeId of "7" gives grades/7.
        super(Method.GET, String.format(API_NAME, gradeId), callback);
    }
}
