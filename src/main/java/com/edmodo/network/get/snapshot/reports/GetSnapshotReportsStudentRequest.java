/*
 * Fetches the report for one student, with the id formatted into the path, and parses it into a
 * Student. The level code goes both to the URL and to the parser.
 */
package com.edmodo.network.get.snapshot.reports;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.reports.Student;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.reports.SnapshotReportsStudentParser;

public class GetSnapshotReportsStudentRequest extends SnapshotNetworkRequest<Student> {

    private static final String API_NAME = "reports/student/%d.json";

    public GetSnapshotReportsStudentRequest(NetworkCallback<Student> callback,
                                            int studentId,
                                            String levelCode, String subjectCode) {

        // studentId 15 gives reports/student/15.json. levelCode is also passed to the parser, even
        // when it is null.
        super(Method.GET, String.format(API_NAME, studentId),
                new SnapshotReportsStudentParser(levelCode), callback);

        // A null level or subject omits that filter; an empty string is still sent.
        if (levelCode != null) {
            addUrlParam("level", levelCode);
        }

        if (subjectCode != null) {
            addUrlParam("subject", subjectCode);
        }
    }
}
