/*
 * Fetches one student's answers for one standard and parses them into a list of QuestionAnswer.
 * Both ids are sent as URL parameters.
 */
package com.edmodo.network.get.snapshot.reports;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.reports.QuestionAnswer;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.reports.SnapshotReportsAnswersParser;

import java.util.List;

public class GetSnapshotReportsAnswersRequest extends SnapshotNetworkRequest<List<QuestionAnswer>> {

    private static final String API_NAME = "reports/answers.json";

    public GetSnapshotReportsAnswersRequest(int studentId, int standardId,
                                            NetworkCallback<List<QuestionAnswer>> callback) {

        super(Method.GET, API_NAME, new SnapshotReportsAnswersParser(), callback);

        // Both ids are int here, not long as in the group-based requests, and both are always
        // sent, including zero.
        addUrlParam("student", studentId);
        addUrlParam("standard", standardId);
    }
}
