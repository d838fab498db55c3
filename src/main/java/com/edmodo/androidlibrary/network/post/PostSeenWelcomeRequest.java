package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.snapshot.SeenWelcome;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

/**
 * Network request to post that the user has seen the welcome slides.
 */
public class PostSeenWelcomeRequest extends SnapshotNetworkRequest<SeenWelcome> {

    private static final String API_NAME = "seen-welcome.json";

    public PostSeenWelcomeRequest() {
        // No body and no callback; the result is not delivered to any caller.
        super(Method.POST, API_NAME, null);
    }
}
