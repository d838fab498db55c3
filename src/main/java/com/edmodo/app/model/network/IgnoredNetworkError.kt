/*
 * An error the toast handler logs but never shows to the user.
 */
package com.edmodo.app.model.network

class IgnoredNetworkError(
    override val statusCode: Int,
    cause: Throwable? = null
) : NetworkError(cause)
