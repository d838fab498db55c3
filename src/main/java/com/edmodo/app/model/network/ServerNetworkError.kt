/*
 * A NetworkError holding an HTTP status and response body, both folded into its message.
 */
package com.edmodo.app.model.network

class ServerNetworkError(override val statusCode: Int, val body: String) : NetworkError() {

    override val message: String
        get() = "http status code: $statusCode\nbody: $body"
}
