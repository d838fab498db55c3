/*
 * Guards and dispatches every call made on a service proxy built by ServiceBuilder. A call is
 * rejected on the main thread, and rejected when the token check fails unless the method carries
 * @Guest. Next a cached result may be returned; otherwise the call goes either to Retrofit's
 * implementation or, for methods with a @BodyField parameter, to a CallBridge request adapted to
 * the method's return type. After a real call the method's @After callback runs and the result may
 * be cached, and any exception is reduced to its root cause and rethrown as a network error.
 */
package com.edmodo.app.model.network.base

import android.os.Looper

import com.edmodo.app.model.network.NeedLoginNetworkError
import com.edmodo.app.model.network.WrongThreadNetworkError
import com.edmodo.app.model.network.toNetworkError
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.network.http.After
import com.edmodo.network.http.Guest

import java.io.IOException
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

/**
 * 统一处理 ServiceBuilder 生成出来的 Proxy 的方法调用
 *
 * @see Guest
 * */
class ServiceHandler(
        val checkAndRefreshToken: () -> Boolean,
        retrofitBuilder: () -> Any,
        callBridgeBuilder: () -> BodyField.CallBridge
) : InvocationHandler {

    /**
     * Built on the first non-bridge call, from whatever Retrofit ServiceBuilder holds at that
     * moment.
     */
    private val service by lazy(retrofitBuilder)
    private val callBridge by lazy(callBridgeBuilder)

    @Throws(IOException::class, InterruptedException::class)
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        try {
            if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
                throw WrongThreadNetworkError("Should not do network request in main thread!")
            }

            // checkAndRefreshToken runs before every non-@Guest call, not once per proxy.
            if (method.getAnnotation(Guest::class.java) == null && !checkAndRefreshToken.invoke()) {
                throw NeedLoginNetworkError("Reject by ServiceHandler. Token or @Guest is required.")
            }

            // A cache hit skips both the Retrofit call and the @After callback.
            CacheServiceHandler.getCachedResult(method, args, true)?.let { return it }
            // A method with no parameters gets null args; an empty array keeps the spread call
            // below valid.
            val result = invoke(method, args ?: arrayOf<Any?>())
            getAfterCall(method)?.invoke(args, result)
            CacheServiceHandler.saveCacheIfNeeded(method, args, result)
            return result
        } catch (e: Exception) {
            // The errors thrown above also pass through here, so callers only ever see what
            // toNetworkError produces.
            val cause = e.findRootCause()
            throw cause.toNetworkError()
        }
    }

    private fun invoke(method: Method, args: Array<out Any?>): Any? {
        val annotations = method.parameterAnnotations.flatMap { it.toList() }
        // A single @BodyField parameter routes the whole call through the bridge; all other
        // methods use Retrofit's generated service.
        return if (annotations.any { it is BodyField }) {
            val call = makeBridgeCall(method, args)
            if (call != null) JsonCallAdapterFactory.adaptWithType(method.genericReturnType, call) else null
        } else {
            method.invoke(service, *args)
        }
    }

    private fun makeBridgeCall(method: Method, args: Array<out Any?>): Call<String>? {
        val annotations = method.parameterAnnotations
        val body = BodyField.constructBody(annotations, args)
        // The first annotation among DELETE, HEAD, OPTIONS, PATCH, POST and PUT picks the bridge
        // call; a method with none of them, such as a GET, yields null, and invoke then returns
        // null.
        method.annotations.forEach {
            when (it) {
                is DELETE -> return callBridge.delete(BodyField.constructUrl(it.value, annotations, args), body)
                is HEAD -> return callBridge.head(BodyField.constructUrl(it.value, annotations, args), body)
                is OPTIONS -> return callBridge.options(BodyField.constructUrl(it.value, annotations, args), body)
                is PATCH -> return callBridge.patch(BodyField.constructUrl(it.value, annotations, args), body)
                is POST -> return callBridge.post(BodyField.constructUrl(it.value, annotations, args), body)
                is PUT -> return callBridge.put(BodyField.constructUrl(it.value, annotations, args), body)
            }
        }
        return null
    }

    companion object {
        private val afterCache = Collections.synchronizedMap(mutableMapOf<Method, After.InvokeAfter<Any>>())

        @Suppress("UNCHECKED_CAST")
        private fun getAfterCall(method: Method): After.InvokeAfter<Any>? {
            // containsKey is checked instead of the value so methods without @After, stored as
            // null, go through reflection only once.
            return if (afterCache.containsKey(method)) {
                afterCache[method]
            } else {
                // The callback class is instantiated through its no-argument constructor, once per
                // method.
                method.getAnnotation(After::class.java)?.callback?.java?.newInstance().let {
                    (it as? After.InvokeAfter<Any>).also { afterCallback ->
                        afterCache[method] = afterCallback
                    }
                }
            }
        }

        fun proxy(
                cls: Class<*>,
                checkAndRefreshToken: () -> Boolean,
                builder: () -> Any,
                callBuilder: () -> BodyField.CallBridge
        ): Any {
            // Each proxy gets its own ServiceHandler, so its lazy service and bridge belong to
            // that proxy alone.
            return Proxy.newProxyInstance(cls.classLoader, arrayOf(cls),
                    ServiceHandler(checkAndRefreshToken, builder, callBuilder))
        }
    }
}
