/*
 * Builds a GET request on a fixed path with no id, whose reply SeenWelcomeParser turns into a
 * Boolean for the callback.
 */
package com.edmodo.network.get.snapshot.taker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.SeenWelcomeParser;

public class GetSeenWelcomeRequest extends SnapshotNetworkRequest<Boolean> {

    private static final String API_NAME = "seen-welcome.json";

    public GetSeenWelcomeRequest(NetworkCallback<Boolean> callback) {
        super(Method.GET, API_NAME, new SeenWelcomeParser(), callback);
    }
}
