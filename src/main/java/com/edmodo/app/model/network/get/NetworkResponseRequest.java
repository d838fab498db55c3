/*
 * Performs a GET on an arbitrary URL and hands the raw OkHttp Response to the callback without
 * parsing it. The URL given to the constructor, after Util.fixUrl, replaces the usual base URL.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Response;

/**
 * Request that hands the raw network response of a URL to the callback.
 */
public class NetworkResponseRequest extends EdmodoRequest<Response> {
    private final String mUrl;
    /**
     * Kept as a field so emit can call onSuccess directly.
     */
    private final NetworkCallback<Response> mNetworkCallback;

    public NetworkResponseRequest(String url, NetworkCallback<Response> callback) {
        super(Method.GET, null, callback);

        mUrl = url;
        mNetworkCallback = callback;
    }

    @Override
    protected String constructBaseUrl() {
        return Util.fixUrl(mUrl);
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<Response>, Unit> resultContinuation) throws Exception {
        // The result continuation is not invoked here; the callback gets the response directly,
        // with null as its second argument.
        Response response = execute();
        mNetworkCallback.onSuccess(response, null);
    }
}
