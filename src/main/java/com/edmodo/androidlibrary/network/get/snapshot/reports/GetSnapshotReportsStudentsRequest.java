/*
 * Builds a GET request for the students shown in the reports, returning a list of Student,
 * narrowed by an optional group, level and subject.
 */
package com.edmodo.androidlibrary.network.get.snapshot.reports;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class GetSnapshotReportsStudentsRequest extends SnapshotNetworkRequest<List<Student>> {

    /**
     * Same base as the single-student request, which instead formats an id into the path.
     */
    private static final String API_NAME = "reports/student.json";

    public GetSnapshotReportsStudentsRequest(long groupId, String level, String subject, NetworkCallback<List<Student>> callback) {
        super(Method.GET, API_NAME, callback);

        // A group id of 0 leaves out the group filter
        if (groupId != 0) {
            addUrlParam("group_ids", groupId);
        }

        // Unlike the other requests in this package, which test only for null, level and subject
        // are checked with Check.isNullOrEmpty before being added.
        if (!Check.isNullOrEmpty(level)) {
            addUrlParam("level", level);
        }

        if (!Check.isNullOrEmpty(subject)) {
            addUrlParam("subject", subject);
        }
    }
}
