/*
 * Builds a GET for a grade whose path is formatted from the submission id. For example, "abc"
 * gives "grades/abc".
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetQuizGradesRequest extends OneAPIRequest<Grade> {

    private static final String API_NAME = "grades/%1$s";

    public GetQuizGradesRequest(String quizSubmissionId, NetworkCallback<Grade> callback) {
        super(Method.GET, String.format(API_NAME, quizSubmissionId), callback);
    }
}
