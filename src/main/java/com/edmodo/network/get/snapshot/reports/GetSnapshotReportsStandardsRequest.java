/*
 * Fetches the list of standards and parses it into a list of Standard. It uses the same parser as
 * the group-recommended standards request but a path without a group.
 */
package com.edmodo.network.get.snapshot.reports;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.reports.Standard;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.reports.SnapshotReportsStandardsParser;

import java.util.List;

public class GetSnapshotReportsStandardsRequest extends SnapshotNetworkRequest<List<Standard>> {

    private static final String API_NAME = "standards.json";

    public GetSnapshotReportsStandardsRequest(String gradeLevelCode, String subjectCode,
                                              NetworkCallback<List<Standard>> callback) {
        super(Method.GET,
                API_NAME,
                new SnapshotReportsStandardsParser(),
                callback);

        // A null grade level or subject leaves that filter out; an empty string is still added.
        if (gradeLevelCode != null) {
            addUrlParam("level", gradeLevelCode);
        }

        if (subjectCode != null) {
            addUrlParam("subject", subjectCode);
        }

        // This flag is always sent as 1. The group-recommended request also sends it, together
        // with two more flags.
        addUrlParam("tiny", 1);
    }
}
