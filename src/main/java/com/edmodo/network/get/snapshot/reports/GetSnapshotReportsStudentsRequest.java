/*
 * Fetches reports for a set of students, optionally narrowed by group, level and subject, and
 * parses them into a list of Student. The level code is also handed to the parser.
 */
package com.edmodo.network.get.snapshot.reports;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.reports.Student;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.reports.SnapshotReportsStudentsParser;

import java.util.List;

public class GetSnapshotReportsStudentsRequest extends SnapshotNetworkRequest<List<Student>> {

    private static final String API_NAME = "reports/student.json";

    public GetSnapshotReportsStudentsRequest(long groupId, String levelCode, String subjectCode,
                                             NetworkCallback<List<Student>> callback) {

        // The parser receives levelCode as given, even when it is null or empty and therefore not
        // sent.
        super(Method.GET, API_NAME, new SnapshotReportsStudentsParser(levelCode), callback);

        // A groupId of zero means no group filter, so group_ids is left out.
        if (groupId != 0) {
            addUrlParam("group_ids", groupId);
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty code is also omitted here,
        // unlike the single-student request.
        if (!TextUtils.isEmpty(levelCode)) {
            addUrlParam("level", levelCode);
        }

        if (!TextUtils.isEmpty(subjectCode)) {
            addUrlParam("subject", subjectCode);
        }
    }
}
