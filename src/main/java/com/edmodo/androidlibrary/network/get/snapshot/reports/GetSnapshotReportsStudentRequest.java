/*
 * Builds a GET request for one student's report, returning Student. The id is formatted into the
 * path, so student 15 gives reports/student/15.json.
 */
package com.edmodo.androidlibrary.network.get.snapshot.reports;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetSnapshotReportsStudentRequest extends SnapshotNetworkRequest<Student> {

    private static final String API_NAME = "reports/student/%s.json";

    /**
     * The callback comes first here, unlike the other report requests that take parameters, so
     * call sites must keep this argument order.
     */
    public GetSnapshotReportsStudentRequest(NetworkCallback<Student> callback ,int studentId, String level, String subject) {
        super(Method.GET, String.format(API_NAME, studentId), callback);

        // A null level or subject is left out of the query.
        if(level != null) {
            addUrlParam("level", level);
        }

        if (subject != null) {
            addUrlParam("subject", subject);
        }
    }
}
