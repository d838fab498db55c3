/*
 * Fires a GET at a feed card's click URL, presumably to record the visit, with an empty API name
 * and a null callback. constructBaseUrl replaces the address with that URL.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.app.model.network.OneAPIRequest;

public class FeedCardTrackingVisitRequest extends OneAPIRequest<Void> {

    /**
     * Copied from the card when the request is built, so later changes to the card do not affect
     * the request.
     */
    private final String mUrl;

    public FeedCardTrackingVisitRequest(FeedCard feedCard) {
        super(Method.GET, "", null);
        mUrl = feedCard.getClickUrl();
    }

    @Override
    protected String constructBaseUrl() {
        return mUrl;
    }

}
