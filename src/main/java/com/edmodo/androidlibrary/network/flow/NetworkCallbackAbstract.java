package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;

/**
 * The network callback in this package.
 */
abstract class NetworkCallbackAbstract<T> implements NetworkCallbackWithHeaders<T> {}
