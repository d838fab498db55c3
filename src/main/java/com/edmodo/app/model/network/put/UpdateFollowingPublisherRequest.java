/*
 * Builds a PUT request against the publishers API that follows or unfollows one publisher and
 * returns the updated Publisher to the callback.
 */
package com.edmodo.app.model.network.put;

import com.android.volley.Request;
import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class UpdateFollowingPublisherRequest extends OneAPIRequest<Publisher> {
    private static final String API_NAME = "publishers";

    public UpdateFollowingPublisherRequest(
            NetworkCallback<Publisher> networkCallback,
            long publisherId, boolean unfollow) {
        super(Request.Method.PUT, API_NAME, networkCallback);
        addSegment(publisherId);
        // The flag picks the final segment, so true gives "unfollow" and false gives "follow",
        // added after the publisher id.
        addSegment(unfollow ? "unfollow" : "follow");
    }

}
