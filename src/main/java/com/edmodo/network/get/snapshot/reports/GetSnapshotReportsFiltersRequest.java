/*
 * Fetches the report filter options and returns them as a single Filters object. The parser is an
 * inline wrapper around SnapshotReportsFiltersParser.
 */
package com.edmodo.network.get.snapshot.reports;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.datastructures.snapshot.reports.Filters;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.reports.SnapshotReportsFiltersParser;

import org.json.JSONException;

public class GetSnapshotReportsFiltersRequest extends SnapshotNetworkRequest<Filters> {

    private static final String API_NAME = "reports/filters.json";

    public GetSnapshotReportsFiltersRequest(NetworkCallback<Filters> callback) {

        // The filter groups, as the filters screen takes them.
        super(Method.GET, API_NAME, new Parser<Filters>() {
            // A new SnapshotReportsFiltersParser is created on each parse. Any JSONException from
            // it passes straight through to the request's error handling.
            @Override
            public Filters parse(String input) throws JSONException {
                return new Filters(new SnapshotReportsFiltersParser().parse(input));
            }
        }, callback);
    }
}
