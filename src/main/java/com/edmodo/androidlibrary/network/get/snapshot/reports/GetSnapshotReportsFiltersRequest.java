/*
 * Builds a GET request for the report filter groups, returning FilterGroups through the given
 * callback.
 */
package com.edmodo.androidlibrary.network.get.snapshot.reports;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.FilterGroups;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetSnapshotReportsFiltersRequest extends SnapshotNetworkRequest<FilterGroups> {

    private static final String API_NAME = "reports/filters.json";

    /**
     * Only the callback is taken, since the path is fixed and no query parameters are added.
     */
    public GetSnapshotReportsFiltersRequest(NetworkCallback<FilterGroups> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
