/*
 * Handles every call on a dynamic proxy of a service interface. Methods without `@Guest` must pass
 * `checkAndRefreshToken` first. Next the cache is checked. On a miss, a method with any
 * `@BodyField` parameter is sent through a `CallBridge`, and any other method goes to the Retrofit
 * service object. The `@After` callback then runs and the result may be cached. Both the service
 * and the bridge are built lazily, on first use.
 */
package com.edmodo.androidlibrary.network.base

import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.NetworkResponse
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Collections
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.HEAD
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

class ServiceHandler(
    val checkAndRefreshToken: () -> Boolean,
    retrofitBuilder: () -> Any,
    callBridgeBuilder: () -> BodyField.CallBridge
) : InvocationHandler {

    /**
     * Built once per handler, and only when a call misses the cache and needs it.
     */
    private val service by lazy { retrofitBuilder() }

    private val callBridge by lazy { callBridgeBuilder() }

    override fun invoke(proxy: Any?, method: Method, params: Array<Any?>?): Any? {
        // Rejects with code 401 before any cache lookup or network work.
        if (method.getAnnotation(Guest::class.java) == null && !checkAndRefreshToken()) {
            throw NetworkError(NetworkResponse(401, "Reject by ServiceHandler. Token or @Guest is required.", null))
        }

        // A non-null cached value returns at once, skipping the `@After` callback and re-caching.
        val cache = CacheServiceHandler.getCachedResult(method, params, true)

        if (cache != null) {
            return cache
        }

        // No-argument methods arrive with null params, so an empty array stands in for reflection
        // and the bridge.
        val result = invoke(method, params ?: arrayOf())
        // The callback sees the result before it is cached.
        getAfterCall(method)?.invoke(result)

        CacheServiceHandler.saveCacheIfNeeded(method, params, result)
        return result
    }

    private fun invoke(method: Method, params: Array<Any?>): Any? {
        val paramsAnnotations = method.parameterAnnotations

        // The bridge result passes through the same adapter as Retrofit calls, so a `Call` return
        // type still gets the unexecuted call.
        if (paramsAnnotations.any { it.any { it is BodyField } }) {
            return makeBridgeCall(method, params)
                    ?.let { call -> JsonCallAdapterFactory.adaptWithType(method.genericReturnType, call) }
        }

        // Reflection wraps exceptions from the target in `InvocationTargetException`.
        return method.invoke(service, *params)
    }

    /**
     * The first annotation among DELETE, HEAD, OPTIONS, PATCH, POST or PUT picks the bridge verb.
     * Other annotations are skipped, and a method with none of these returns null.
     */
    private fun makeBridgeCall(method: Method, params: Array<Any?>): Call<String>? {
        val paramsAnnotations = method.parameterAnnotations
        // Built once and passed to whichever verb matches.
        val body = BodyField.constructBody(paramsAnnotations, params)

        for (annotation in method.annotations) {
            return when (annotation) {
                is DELETE -> {
                    callBridge.delete(BodyField.constructUrl(annotation.value, paramsAnnotations, params), body)
                }
                is HEAD -> {
                    callBridge.head(BodyField.constructUrl(annotation.value, paramsAnnotations, params), body)
                }
                is OPTIONS -> {
                    callBridge.options(BodyField.constructUrl(annotation.value, paramsAnnotations, params), body)
                }
                is PATCH -> {
                    callBridge.patch(BodyField.constructUrl(annotation.value, paramsAnnotations, params), body)
                }
                is POST -> {
                    callBridge.post(BodyField.constructUrl(annotation.value, paramsAnnotations, params), body)
                }
                is PUT -> {
                    callBridge.put(BodyField.constructUrl(annotation.value, paramsAnnotations, params), body)
                }
                else -> {
                    continue
                }
            }
        }

        // `invoke` then returns null without any network call.
        return null
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val afterCache = Collections.synchronizedMap(mutableMapOf<Method, After.InvokeAfter<Any?>?>())

        @Suppress("UNCHECKED_CAST")
        private fun getAfterCall(method: Method): After.InvokeAfter<Any?>? {
            if (afterCache.containsKey(method)) {
                return afterCache[method]
            }

            // The callback class needs a no-argument constructor. An instance that is not an
            // `InvokeAfter` becomes null through `as?`.
            val after = method.getAnnotation(After::class.java)?.callback?.java?.newInstance() as? After.InvokeAfter<Any?>
            afterCache[method] = after
            return after
        }

        /**
         * Each proxy gets its own handler, so its service and bridge are built separately from
         * other proxies.
         */
        fun proxy(
            cls: Class<*>,
            checkAndRefreshToken: () -> Boolean,
            builder: () -> Any,
            callBuilder: () -> BodyField.CallBridge,
        ): Any {
            return Proxy.newProxyInstance(
                    cls.classLoader,
                    arrayOf(cls),
                    ServiceHandler(checkAndRefreshToken, builder, callBuilder)
            )
        }
    }
}
