/*
 * Sends a PUT with no body to the publishers resource for one publisher. The id segment is added
 * first, then follow or unfollow chosen by the boolean, so the order of the two addSegment calls
 * fixes the path.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class UpdateFollowingPublisherRequest extends OneAPIRequest<Publisher> {

    private static final String API_NAME = "publishers";

    public UpdateFollowingPublisherRequest(NetworkCallback<Publisher> callback, long id,
            boolean unfollow) {
        super(Method.PUT, API_NAME, callback);
        addSegment(id);
        addSegment(unfollow ? "unfollow" : "follow");
    }
}
