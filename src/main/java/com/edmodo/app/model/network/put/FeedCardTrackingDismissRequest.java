/*
 * Issues a PUT to feed_cards/dismiss with a null callback and forwards the payload query value
 * from the card's impression URL as a URL parameter.
 */
package com.edmodo.app.model.network.put;

import android.net.Uri;

import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.app.model.network.OneAPIRequest;

public class FeedCardTrackingDismissRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "feed_cards/dismiss";

    public FeedCardTrackingDismissRequest(FeedCard card) {
        super(Method.PUT, API_NAME, null);

        // Without an impression URL, no payload parameter is added. If the URL has no payload
        // query, getQueryParameter returns null, and that null is passed on.
        if (card.getImpressionUrl() != null) {
            Uri uri = Uri.parse(card.getImpressionUrl());
            String payload = uri.getQueryParameter("payload");
            addUrlParam("payload", payload);
        }
    }
}
