package com.edmodo.app.model.network

import java.util.concurrent.CancellationException

/**
 * An exception object that indicates that a given request has been canceled by the caller.
 */
class CancelNetworkError(message: String) : SDKNetworkError(CancellationException(message)) {

    /**
     * Fixed code 3000 lets callers tell a caller-side cancel apart from a real network failure
     * status.
     */
    override val statusCode: Int
        get() = 3000
}
