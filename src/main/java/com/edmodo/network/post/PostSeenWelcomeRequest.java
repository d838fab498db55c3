/*
 * Posts to seen-welcome.json with no body and a null callback, so the Boolean that
 * SeenWelcomeParser yields is not delivered anywhere; the cast on null selects the super
 * constructor overload that takes a NetworkCallback.
 */
package com.edmodo.network.post;

import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.SeenWelcomeParser;

public class PostSeenWelcomeRequest extends SnapshotNetworkRequest<Boolean> {

    private static final String API_NAME = "seen-welcome.json";

    public PostSeenWelcomeRequest() {
        super(Method.POST, API_NAME, new SeenWelcomeParser(),
                (com.edmodo.androidlibrary.network.NetworkCallback<Boolean>) null);
    }

}
