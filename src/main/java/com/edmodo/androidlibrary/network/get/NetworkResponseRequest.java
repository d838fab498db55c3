/*
 * Performs a GET against any URL and hands the raw OkHttp Response to the callback. The request
 * does not use an API name: the base URL comes from the stored URL after Util.fixUrl. emit runs
 * the request synchronously and then reports success to the callback given to the constructor.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.app.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Response;

public class NetworkResponseRequest extends EdmodoRequest<Response> {
    private final String mUrl;
    private final NetworkCallback<Response> mNetworkCallback;

    public NetworkResponseRequest(String url, NetworkCallback<Response> callback) {
        // The API name is null because constructBaseUrl supplies the whole URL.
        super(Method.GET, null, callback);
        mUrl = url;
        mNetworkCallback = callback;
    }

    @Override
    protected String constructBaseUrl() {
        return Util.fixUrl(mUrl);
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<Response>, Unit> callback) throws Exception {
        // An exception from execute propagates out of emit. On success the response goes to the
        // constructor's callback with a null second argument, rather than to the function passed
        // into emit.
        Response response = execute();
        mNetworkCallback.onSuccess(response, null);
    }
}
