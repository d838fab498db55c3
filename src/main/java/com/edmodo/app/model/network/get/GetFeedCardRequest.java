/*
 * Builds a parameterless GET on the fixed path feed_cards/recommended, and the callback receives a
 * single FeedCard.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetFeedCardRequest extends OneAPIRequest<FeedCard> {
    public static final String API_NAME = "feed_cards/recommended";

    public GetFeedCardRequest(NetworkCallback<FeedCard> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
