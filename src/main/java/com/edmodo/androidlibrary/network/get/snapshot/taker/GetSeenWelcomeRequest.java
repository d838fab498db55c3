/*
 * Builds a GET request for the seen-welcome state, returning SeenWelcome through the callback.
 */
package com.edmodo.androidlibrary.network.get.snapshot.taker;

import com.edmodo.androidlibrary.datastructure.snapshot.SeenWelcome;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetSeenWelcomeRequest extends SnapshotNetworkRequest<SeenWelcome> {

    private static final String API_NAME = "seen-welcome.json";

    public GetSeenWelcomeRequest(NetworkCallback<SeenWelcome> callback) {
        // No query parameters are added; the fixed path alone names the resource.
        super(Method.GET, API_NAME, callback);
    }
}
