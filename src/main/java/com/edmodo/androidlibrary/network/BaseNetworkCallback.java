package com.edmodo.androidlibrary.network;

/**
 * The common type of the request callbacks: a request built with a BaseNetworkCallback takes
 * either a {@link NetworkCallback} (result only) or a {@link NetworkCallbackWithHeaders} (result
 * and response headers), which both extend it. It declares no method of its own: the request
 * delivers its result through the NetworkCallbackWithHeaders methods.
 */
public interface BaseNetworkCallback<T> {
}
