/*
 * Fetches the focus data for a grade and parses it into a Focus. Group, grade level and subject
 * are each optional URL filters.
 */
package com.edmodo.network.get.snapshot.reports;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.reports.Focus;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.reports.SnapshotReportsFocusParser;

public class GetSnapshotReportsFocusRequest extends SnapshotNetworkRequest<Focus> {

    private static final String API_NAME = "reports/focus_for_grade.json";

    public GetSnapshotReportsFocusRequest(long groupId, String gradeLevelCode, String subjectCode,
                                          NetworkCallback<Focus> callback) {

        super(Method.GET, API_NAME, new SnapshotReportsFocusParser(), callback);

        // A groupId of zero means no group, so group_ids is left out. A null level or subject
        // likewise omits that filter, while an empty string is still sent.
        if (groupId != 0) addUrlParam("group_ids", groupId);
        if (gradeLevelCode != null) addUrlParam("level", gradeLevelCode);
        if (subjectCode != null) addUrlParam("subject", subjectCode);
    }
}
