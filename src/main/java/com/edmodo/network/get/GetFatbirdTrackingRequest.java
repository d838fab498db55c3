/*
 * Sends a GET to a caller-supplied URI in place of the usual base URL, with no API name or parser.
 */
package com.edmodo.network.get;

import android.net.Uri;

import com.edmodo.network.OneAPIRequest;

public class GetFatbirdTrackingRequest extends OneAPIRequest<Void> {

    Uri mDeepLinkUri;

    public GetFatbirdTrackingRequest(Uri deepLinkUrl) {
        super(Method.GET, null, null);

        mDeepLinkUri = deepLinkUrl;

    }

    @Override
    protected String constructBaseUrl() {
        // Returns the whole URI as the base URL. A null URI fails here, not in the constructor.
        return mDeepLinkUri.toString();
    }
}
