/*
 * Sends a GET with no API name and no callback straight to a given deep-link URI, by overriding
 * constructBaseUrl to return that URI's string form.
 */
package com.edmodo.androidlibrary.network.get;

import android.net.Uri;

import com.edmodo.androidlibrary.network.OneAPIRequest;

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
