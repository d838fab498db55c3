/*
 * Login-required error whose status code is always STATUS_CODE_NEED_LOGIN, whatever the message.
 */
package com.edmodo.app.model.network

class NeedLoginNetworkError(
    message: String?
) : SDKNetworkError(message = message) {

    override val statusCode: Int
        get() = STATUS_CODE_NEED_LOGIN
}
