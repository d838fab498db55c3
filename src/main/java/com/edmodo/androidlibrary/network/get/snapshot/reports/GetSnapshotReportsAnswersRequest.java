/*
 * Builds a GET request for the answers one student gave on one standard, returning
 * QuestionAnswers; both ids go into the query as student and standard.
 */
package com.edmodo.androidlibrary.network.get.snapshot.reports;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.QuestionAnswers;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetSnapshotReportsAnswersRequest extends SnapshotNetworkRequest<QuestionAnswers> {

    private static final String API_NAME = "reports/answers.json";

    public GetSnapshotReportsAnswersRequest(int studentId, int standardId, NetworkCallback<QuestionAnswers> callback) {
        super(Method.GET, API_NAME, callback);

        // Both parameters are always sent, so a zero id goes out as 0, unlike the group id in the
        // focus and students requests.
        addUrlParam("student", studentId);
        addUrlParam("standard", standardId);
    }
}
