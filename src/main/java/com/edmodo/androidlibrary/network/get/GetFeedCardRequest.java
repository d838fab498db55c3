/*
 * Fetches the recommended feed card with a plain GET to "feed_cards/recommended", adding no
 * parameters and handing the parsed FeedCard to the callback.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetFeedCardRequest extends OneAPIRequest<FeedCard> {

    public static final String API_NAME = "feed_cards/recommended";

    public GetFeedCardRequest(NetworkCallback<FeedCard> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);
    }
}
