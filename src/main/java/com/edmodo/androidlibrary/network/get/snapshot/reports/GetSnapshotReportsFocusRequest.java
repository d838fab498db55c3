/*
 * Builds a GET request for the focus report of a grade, returning Focus. Group, level and subject
 * are each an optional query filter.
 */
package com.edmodo.androidlibrary.network.get.snapshot.reports;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.Focus;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetSnapshotReportsFocusRequest extends SnapshotNetworkRequest<Focus> {

    private static final String API_NAME = "reports/focus_for_grade.json";

    public GetSnapshotReportsFocusRequest(long groupId, String level, String subject, NetworkCallback<Focus> callback) {
        super(Method.GET, API_NAME, callback);

        // A group id of 0 leaves out the group filter
        if (groupId != 0) {
            addUrlParam("group_ids", groupId);
        }

        // A null level or subject is left out, but an empty string is still sent, whereas the
        // students request skips empty values too.
        if (level != null) {
            addUrlParam("level", level);
        }

        if (subject != null) {
            addUrlParam("subject", subject);
        }
    }
}
