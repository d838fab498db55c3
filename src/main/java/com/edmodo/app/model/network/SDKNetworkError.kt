package com.edmodo.app.model.network

/**
 * Errors raised on the client side (no server answer), each with its own fixed code.
 */
abstract class SDKNetworkError(cause: Throwable? = null, message: String? = null) : NetworkError(cause, message)
