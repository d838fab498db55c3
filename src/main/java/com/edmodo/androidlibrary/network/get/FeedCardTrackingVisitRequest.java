/*
 * Sends a GET to a feed card's own click URL with no callback. constructBaseUrl returns that URL
 * in place of the empty API name.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class FeedCardTrackingVisitRequest extends OneAPIRequest<Void> {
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
