/*
 * Builds dynamic proxies for service interfaces whose calls are answered only from cached results
 * through getCachedResult, and never by a network request. Proxies are kept in a companion cache
 * keyed by interface class. Any exception from a lookup goes to the handler's onException, and the
 * proxy call then returns null.
 */
package com.edmodo.network

import com.edmodo.network.internal.NotNullCache
import com.edmodo.network.internal.getCachedResult
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class CacheServiceFactory private constructor(private val serviceHandler: CacheServiceHandler) : InvocationHandler {
    companion object {
        private val serviceCache = NotNullCache<Class<*>, Any>()

        fun <T : Any> getOrCreate(cls: Class<T>, serviceHandler: CacheServiceHandler): T {
            return serviceCache.getOrCreate(cls) {
                Proxy.newProxyInstance(
                    cls.classLoader, arrayOf(cls),
                    CacheServiceFactory(serviceHandler)
                )
            } as T
        }
    }

    /**
     * If onException returns instead of rethrowing, a null result for a primitive return type
     * makes the proxy throw NullPointerException at the caller.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        try {
            return method.getCachedResult(args)
        } catch (e: Exception) {
            serviceHandler.onException(e)
            return null
        }
    }
}
