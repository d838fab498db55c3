/*
 * Wraps an I/O failure with a status code and picks a user-facing message from that code and
 * current connectivity.
 */
package com.edmodo.app.model.network

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.util.DeviceNetworkUtil

class IONetworkError(
    override val statusCode: Int,
    cause: Throwable?
) : NetworkError(cause) {

    override fun getLocalizedMessage(): String {
        // A timeout wins even when offline; other codes fall back to connectivity.
        val messageId = when {
            statusCode == STATUS_CODE_SOCKET_TIMEOUT -> R.string.tips_request_timeout
            !DeviceNetworkUtil.isNetworkAvalible(Edmodo.getInstance()) -> R.string.tips_no_internet
            else -> R.string.tips_network_unstable
        }
        return Edmodo.getStringById(messageId)
    }
}
