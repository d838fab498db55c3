/*
 * Fetches grade levels with a GET that sends no parameters and parses the reply into a list of
 * Level. The subject-scoped grade level request, by contrast, sends a subject code.
 */
package com.edmodo.network.get.snapshot.maker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.maker.Level;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.maker.SnapshotMakerGradeLevelsParser;

import java.util.List;

public class GetSnapshotMakerGradeLevelsRequest extends SnapshotNetworkRequest<List<Level>> {

    private static final String API_NAME = "grade_levels.json";

    public GetSnapshotMakerGradeLevelsRequest(NetworkCallback<List<Level>> callback) {

        super(Method.GET,
                API_NAME,
                new SnapshotMakerGradeLevelsParser(),
                callback);
    }
}
