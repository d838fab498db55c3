/*
 * Builds a GET request for a group's standards overview, returning StandardPerformances. The group
 * id is formatted into the path, so group 7 gives groups/7/group_standards_overview.json.
 */
package com.edmodo.androidlibrary.network.get.snapshot.maker;

import com.edmodo.androidlibrary.datastructure.snapshot.maker.StandardPerformances;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetGroupStandardPerformancesRequest extends SnapshotNetworkRequest<StandardPerformances> {

    private static final String API_NAME = "groups/%s/group_standards_overview.json";

    public GetGroupStandardPerformancesRequest(long groupId, String level, String subject, NetworkCallback<StandardPerformances> callback) {
        super(Method.GET, String.format(API_NAME, groupId), callback);

        // A null level or subject is omitted from the query rather than sent.
        if (level != null) {
            addUrlParam("level", level);
        }

        if (subject != null) {
            addUrlParam("subject", subject);
        }

        // Only this one flag is fixed here, unlike the recommended-standards request, which adds
        // three.
        addUrlParam("edmodo_id", 1);
    }
}
