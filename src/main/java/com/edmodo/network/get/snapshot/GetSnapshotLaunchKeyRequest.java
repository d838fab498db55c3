/*
 * Requests a launch key through its base request type, and LaunchKeyParser returns that key as a
 * String to the callback.
 */
package com.edmodo.network.get.snapshot;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.snapshot.LaunchKeyParser;

public class GetSnapshotLaunchKeyRequest extends ZendmodoRequest<String> {

    private static final String API_NAME = "applaunchlink/%d?type=launch_key";

    public GetSnapshotLaunchKeyRequest(NetworkCallback<String> callback) {
        // The path template takes one integer and is always filled with 1118 here. The
        // type=launch_key query is part of the path text, not an added URL parameter.
        super(Method.GET,
                String.format(API_NAME, 1118),
                new LaunchKeyParser(),
                callback);
    }
}
