/*
 * Fetches the recommended standards for one group and parses them into a list of Standard. The
 * group id goes into the path, while grade level and subject are optional query filters.
 */
package com.edmodo.network.get.snapshot.maker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.reports.Standard;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.reports.SnapshotReportsStandardsParser;

import java.util.List;

public class GetGroupRecommendedStandardsRequest extends SnapshotNetworkRequest<List<Standard>> {

    private static final String API_NAME = "groups/%d/recommended_standards.json";

    public GetGroupRecommendedStandardsRequest(long groupId,
                                               String gradeLevelCode,
                                               String subjectCode,
                                               NetworkCallback<List<Standard>> callback) {
        // The group id is formatted into the path, so groupId 7 gives
        // groups/7/recommended_standards.json.
        super(Method.GET,
                String.format(API_NAME, groupId),
                new SnapshotReportsStandardsParser(),
                callback);

        // Grade level and subject are optional. A null value leaves the parameter out instead of
        // sending it empty.
        if (gradeLevelCode != null) {
            addUrlParam("level", gradeLevelCode);
        }

        if (subjectCode != null) {
            addUrlParam("subject", subjectCode);
        }

        // These three flag parameters are always sent with the value 1, whatever filters are set.
        addUrlParam("tiny", 1);
        addUrlParam("stats", 1);
        addUrlParam("edmodo_id", 1);
    }
}
