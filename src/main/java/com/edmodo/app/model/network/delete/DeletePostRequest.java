/*
 * Deletes one post on the messages endpoint and then, once the server confirms success, clears the
 * stream_items network cache group so cached stream data no longer lists the removed post.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.library.util.cache.CacheHelper;

import java.io.IOException;

import okhttp3.Response;

public class DeletePostRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "messages";

    public DeletePostRequest(long postId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(postId);
    }

    @Override
    protected Response execute()
            throws IOException {
        // An IOException from the call propagates before the cache is touched, so a failed
        // transport leaves the cache intact.
        Response response = super.execute();

        // Only successful responses clear the cache; an error response is returned unchanged with
        // cached stream items kept.
        if (response.isSuccessful()) {
            /**clear cached stream items after removing a post*/
            CacheHelper.clearNetworkCacheByGroup("stream_items");
        }

        return response;
    }
}
