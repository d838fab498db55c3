/*
 * Performs a GET on an arbitrary URL and hands the raw OkHttp Response to the callback without
 * parsing it. The constructor passes null for the API name and parser, and constructBaseUrl
 * supplies the stored URL instead. An SSLPeerUnverifiedException is sent straight to the callback
 * as a NetworkError, while other failures use the base class handling.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.Util;
import com.edmodo.network.BaseClassroomRequest;
import okhttp3.Response;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkResponseRequest extends BaseClassroomRequest<Response> {
    private final String mUrl;
    /**
     * A reference to the callback is kept here so that success and SSL failures can be delivered
     * to it directly.
     */
    private final NetworkCallback<Response> mNetworkCallback;

    public NetworkResponseRequest(String url, NetworkCallback<Response> networkCallback) {
        super(Method.GET, null, null, networkCallback);
        mUrl = url;
        mNetworkCallback = networkCallback;
    }

    @Override
    protected String constructBaseUrl(){
        // The stored URL is passed through Util.fixUrl each time the base URL is built.
        return Util.fixUrl(mUrl);
    }

    @Override
    protected void onResponseSuccessful(Response response) throws IOException {
        // The response goes to the callback unread, so the callback decides how to use it.
        mNetworkCallback.onSuccess(response);
    }

    @Override
    protected void onResponseFailure(Exception ex, boolean isTokenErrorDialogShown) {
        // In this branch the exception's own message is reported, and isTokenErrorDialogShown is
        // not used.
        if (ex instanceof SSLPeerUnverifiedException) {
            String message = ex.getMessage();
            NetworkError error = new NetworkError(message, ex);
            mNetworkCallback.onError(error);
        } else {
            super.onResponseFailure(ex, isTokenErrorDialogShown);
        }
    }
}
