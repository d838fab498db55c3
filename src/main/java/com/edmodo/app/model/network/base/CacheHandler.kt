/*
 * Cache service handler that rethrows any exception as a network error built from its deepest root
 * cause.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.model.network.toNetworkError
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.network.CacheServiceHandler

object CacheHandler : CacheServiceHandler {
    override fun onException(e: Exception): Nothing = throw e.findRootCause().toNetworkError()
}
