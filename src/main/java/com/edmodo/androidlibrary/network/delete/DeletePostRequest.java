package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.library.util.cache.CacheHelper;

import java.io.IOException;

import okhttp3.Response;

/**
 * Delete Post request.
 */
public class DeletePostRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "messages";

    /**
     * Construct a Delete Post request.
     *
     * @param postId the post id
     * @param callback the callback
     */
    public DeletePostRequest(long postId, NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);

        addSegment(postId);
    }

    /**
     * Overrides execute so that a side effect runs after the network call but before the response
     * is passed back.
     */
    @Override
    protected Response execute() throws IOException {
        Response response = super.execute();

        // The cache is cleared only on a successful response, so a failed delete keeps the cached
        // streams.
        if (response.isSuccessful()) {
            // Delete a post operation will affect whole stream, so we need to clear cached streams.
            CacheHelper.clearNetworkCacheByGroup("stream_items");
        }

        // The response is always returned unchanged, whether or not the cache was cleared.
        return response;
    }
}
