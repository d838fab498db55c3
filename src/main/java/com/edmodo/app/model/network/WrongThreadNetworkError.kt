/*
 * An SDKNetworkError built from a message only. Its statusCode is a getter that returns 2002 on
 * each read.
 */
package com.edmodo.app.model.network

class WrongThreadNetworkError(message: String?) : SDKNetworkError(message = message) {

    override val statusCode: Int
        get() = 2002

}
