/*
 * An SDKNetworkError that keeps the cause and message and reports a fixed statusCode of 3001.
 */
package com.edmodo.app.model.network

class RequestLogNetworkError(cause: Throwable?, message: String?)
    : SDKNetworkError(cause, message) {

    override val statusCode: Int = 3001

}
