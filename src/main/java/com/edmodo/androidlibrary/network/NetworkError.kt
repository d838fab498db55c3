package com.edmodo.androidlibrary.network

/**
 * The error a request of this library reports to its callback: a message and cause, and, when the
 * server answered with an error status, that answer in [networkResponse].
 */
open class NetworkError(
    message: String?,
    cause: Throwable?,
    @JvmField val networkResponse: NetworkResponse?
) : Exception(message, cause) {

    constructor(message: String?) : this(message, null, null)

    constructor(message: String?, cause: Throwable?) : this(message, cause, null)

    /**
     * The server's error answer; the message names its status code.
     */
    constructor(networkResponse: NetworkResponse) :
            this("Request failed with status code ${networkResponse.statusCode}", null, networkResponse)
}
