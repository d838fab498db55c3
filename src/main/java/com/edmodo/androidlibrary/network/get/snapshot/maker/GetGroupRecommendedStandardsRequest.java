/*
 * Builds a GET request for a group's recommended standards, returning a list of Standard. The
 * group id is formatted into the path, so group 42 gives groups/42/recommended_standards.json.
 */
package com.edmodo.androidlibrary.network.get.snapshot.maker;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

import java.util.List;

public class GetGroupRecommendedStandardsRequest extends SnapshotNetworkRequest<List<Standard>> {

    private static final String API_NAME = "groups/%s/recommended_standards.json";

    public GetGroupRecommendedStandardsRequest(long groupId, String level, String subject, NetworkCallback<List<Standard>> callback) {
        super(Method.GET, String.format(API_NAME, groupId), callback);

        // Level and subject are optional filters; a null one is left out of the query.
        if (level != null) {
            addUrlParam("level", level);
        }

        if (subject != null) {
            addUrlParam("subject", subject);
        }

        // These three flags are sent with value 1 whether or not any filter was given.
        addUrlParam("tiny", 1);
        addUrlParam("stats", 1);
        addUrlParam("edmodo_id", 1);
    }
}
