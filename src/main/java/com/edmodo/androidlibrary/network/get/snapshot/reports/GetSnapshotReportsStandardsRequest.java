/*
 * Builds a GET request for the list of standards, optionally narrowed by level and subject,
 * returning a list of Standard.
 */
package com.edmodo.androidlibrary.network.get.snapshot.reports;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

import java.util.List;

public class GetSnapshotReportsStandardsRequest extends SnapshotNetworkRequest<List<Standard>> {

    private static final String API_NAME = "standards.json";

    public GetSnapshotReportsStandardsRequest(String level, String subject, NetworkCallback<List<Standard>> callback) {
        super(Method.GET, API_NAME, callback);

        // A null filter is left out; an empty string would still be sent as an empty value.
        if (level != null) {
            addUrlParam("level", level);
        }

        if (subject != null) {
            addUrlParam("subject", subject);
        }

        // Added whatever the filters, so even an unfiltered request carries one query parameter.
        addUrlParam("tiny", 1);
    }
}
