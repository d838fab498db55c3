/*
 * Sends a PUT to feed_cards/dismiss for one feed card, with Void as its result type.
 */
package com.edmodo.androidlibrary.network.put;

import android.net.Uri;

import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class FeedCardTrackingDismissRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "feed_cards/dismiss";

    public FeedCardTrackingDismissRequest(FeedCard card) {
        super(Method.PUT, API_NAME, null);

        // With no impression URL, no payload parameter is added. Otherwise only the payload query
        // value of that URL is copied, and its other query parameters are not forwarded.
        if (card.getImpressionUrl() != null) {
            addUrlParam("payload", Uri.parse(card.getImpressionUrl()).getQueryParameter("payload"));
        }
    }

}
