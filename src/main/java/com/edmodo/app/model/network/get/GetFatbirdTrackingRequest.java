/*
 * Sends a GET straight to a deep-link URI by overriding the base URL, so the null API name and
 * callback passed to the parent go unused there.
 */
package com.edmodo.app.model.network.get;

import android.net.Uri;

import com.edmodo.app.model.network.OneAPIRequest;

public class GetFatbirdTrackingRequest extends OneAPIRequest<Void> {

    private final Uri mDeepLinkUri;

    public GetFatbirdTrackingRequest(Uri deepLinkUri) {
        super(Method.GET, null, null);
        mDeepLinkUri = deepLinkUri;
    }

    @Override
    protected String constructBaseUrl() {
        return mDeepLinkUri.toString();
    }
}
