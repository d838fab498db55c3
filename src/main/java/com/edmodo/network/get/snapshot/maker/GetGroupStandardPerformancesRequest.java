/*
 * Fetches a per-standard performance overview for one group and parses it into a list of
 * StandardPerformance. The group id goes into the path, and grade level and subject are optional
 * query filters.
 */
package com.edmodo.network.get.snapshot.maker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.maker.StandardPerformance;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.maker.SnapshotGroupStandardPerformancesParser;

import java.util.List;

public class GetGroupStandardPerformancesRequest extends SnapshotNetworkRequest<List<StandardPerformance>> {

    private static final String API_NAME = "groups/%d/group_standards_overview.json";

    public GetGroupStandardPerformancesRequest(long groupId,
                                               String gradeLevelCode,
                                               String subjectCode,
                                               NetworkCallback<List<StandardPerformance>> callback) {
        // For example, groupId 7 gives the path groups/7/group_standards_overview.json.
        super(Method.GET,
                String.format(API_NAME, groupId),
                new SnapshotGroupStandardPerformancesParser(),
                callback);

        // A null grade level or subject omits that filter; an empty string is still sent.
        if (gradeLevelCode != null) {
            addUrlParam("level", gradeLevelCode);
        }

        if (subjectCode != null) {
            addUrlParam("subject", subjectCode);
        }

        // This is the only fixed flag here, unlike the three sent by the recommended standards
        // request.
        addUrlParam("edmodo_id", 1);
    }
}
