/*
 * An SDKNetworkError with an optional cause, defaulting to null, and a fixed statusCode of 2050.
 */
package com.edmodo.app.model.network

class UnknownNetworkError(cause: Throwable? = null) : SDKNetworkError(cause) {

    override val statusCode: Int = 2050

}
