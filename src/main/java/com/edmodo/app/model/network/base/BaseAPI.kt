/*
 * Base for API objects: each subclass passes a server handler and, optionally, a cache handler. It
 * then asks for service interfaces by reified type from the matching factory.
 */
package com.edmodo.app.model.network.base

import com.edmodo.network.CacheServiceFactory
import com.edmodo.network.CacheServiceHandler
import com.edmodo.network.ServiceFactory
import com.edmodo.network.ServiceHandler

abstract class BaseAPI(
        protected val serverHandler: ServiceHandler,
        protected val cacheHandler: CacheServiceHandler = CacheHandler
) {
    protected inline fun <reified T : Any> service(): T = ServiceFactory.getOrCreate(T::class.java, serverHandler)
    protected inline fun <reified T : Any> cache(): T = CacheServiceFactory.getOrCreate(T::class.java, cacheHandler)
}
