/*
 * Turns annotated service interfaces into dynamic proxies whose calls become blocking OkHttp
 * requests. The public invoke rejects main-thread and token-less calls, may answer from the @Cache
 * store, and otherwise delegates to the private invoke. The private invoke builds the URL, headers
 * and body from the method's annotations and arguments, executes the request, and adapts the
 * response to the declared return type. The ServiceHandler supplies the client, token, extra
 * headers and error handling; any Exception ends in its onException and the call returns null.
 */
package com.edmodo.network

import android.os.Looper
import com.edmodo.network.http.After
import com.edmodo.network.http.BareToken
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.Download
import com.edmodo.network.http.DownloadInto
import com.edmodo.network.http.EnableRedirectCookie
import com.edmodo.network.http.Guest
import com.edmodo.network.http.Multipart
import com.edmodo.network.http.NoContent
import com.edmodo.network.http.NoRedirect
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Url
import com.edmodo.network.internal.JsonCallAdapterFactory
import com.edmodo.network.internal.LogInterceptor
import com.edmodo.network.internal.NotNullCache
import com.edmodo.network.internal.NullableCache
import com.edmodo.network.internal.ProgressRequestBody
import com.edmodo.network.internal.RequestMethod
import com.edmodo.network.internal.TempCookieJarForRedirect
import com.edmodo.network.internal.addBaseUrl
import com.edmodo.network.internal.addQueries
import com.edmodo.network.internal.constructEmptyRequestBody
import com.edmodo.network.internal.constructJsonBody
import com.edmodo.network.internal.constructMultipartBody
import com.edmodo.network.internal.getFiledValue
import com.edmodo.network.internal.getCachedResult
import com.edmodo.network.internal.replacePathParam
import com.edmodo.network.internal.saveCacheIfNeeded
import com.edmodo.network.internal.writeInto
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.jvm.kotlinFunction
import okhttp3.Request
import okhttp3.internal.http.HttpMethod
import java.lang.reflect.Proxy

class ServiceFactory private constructor(private val serviceHandler: ServiceHandler) :
    InvocationHandler {

    companion object {
        private val serviceCache = NotNullCache<Class<*>, Any>()

        private val afterCache = NullableCache<Method, After.InvokeAfter<in Any>>()

        private fun getAfterCall(method: Method): After.InvokeAfter<in Any>? {
            return afterCache.getOrCreate(method) {
                val afterCall = method.getAnnotation(After::class.java)?.callback?.java
                // Creates the @After callback class through its no-argument constructor; a method
                // without @After, or whose class is not an InvokeAfter, yields null and no
                // callback runs.
                afterCall?.newInstance() as? After.InvokeAfter<in Any>
            }
        }

        /**
         * Proxy.newProxyInstance throws IllegalArgumentException unless cls is an interface; the
         * unchecked cast holds because the proxy implements cls.
         */
        fun <T : Any> getOrCreate(cls: Class<T>, serviceHandler: ServiceHandler): T {
            return serviceCache.getOrCreate(cls) {
                Proxy.newProxyInstance(
                    cls.classLoader, arrayOf(cls),
                    ServiceFactory(serviceHandler)
                )
            } as T
        }
    }

    /**
     * Built once, on the first request of this factory, from the handler's client plus a logging
     * interceptor that asks disableLog per request. Later results of getOkHttpClient are not
     * picked up.
     */
    private val client by lazy {
        serviceHandler.getOkHttpClient().newBuilder()
            .addInterceptor(LogInterceptor(serviceHandler::disableLog))
            .build()
    }

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        try {
            // 不允许在主线程发起网络请求
            if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
                // The request below blocks until the response arrives, so calls on the Android
                // main thread are refused before any other work.
                throw WrongThreadException("Should not do network request in main thread!")
            }

            // 判断是否需要token
            if (method.getAnnotation(Guest::class.java) == null) {
                // Runs before every call of a method without @Guest; returning false stops the
                // call, and the NeedLoginException reaches onException like any other failure.
                if (!serviceHandler.checkAndRefreshBareToken()) {
                    throw NeedLoginException("Reject by ServiceHandler. Token or @Guest is required.")
                }
            }

            val cache = method.getAnnotation(com.edmodo.network.http.Cache::class.java)

            // With no @Cache or with forceRequest, the network is always hit and the result is
            // then stored. Otherwise a non-null cached result wins, and a miss falls through to
            // the same network path.
            if (cache == null || cache.forceRequest) {
                // Java proxies pass null args for methods without parameters, hence the empty
                // array.
                val result = invoke(method, args ?: arrayOf())
                // The @After callback sees the raw args and the result before caching; if it
                // throws, nothing is saved.
                getAfterCall(method)?.invoke(args, result)
                method.saveCacheIfNeeded(args, result, cache)
                return result
            } else {
                val cachedResult = method.getCachedResult(args, cache)
                if (cachedResult != null) return cachedResult
                val result = invoke(method, args ?: arrayOf())
                getAfterCall(method)?.invoke(args, result)
                method.saveCacheIfNeeded(args, result, cache)
                return result
            }
        } catch (e: Exception) {
            serviceHandler.onException(e)
            return null
        }
    }

    private operator fun invoke(method: Method, args: Array<out Any>): Any? {
        val function = method.kotlinFunction
        val callParams = function?.parameters ?: listOf()
        // When RequestMethod.parse yields nothing, no request is sent and null is returned.
        val request = RequestMethod.parse(method) ?: return null

        // 有返回值的方法才需要Accept头
        val useHeaders = !listOf(Unit::class.java, Void::class.java, Void.TYPE).contains(method.returnType)

        val url = callParams.run {
            // Kotlin parameters include the instance parameter, so argument i matches parameter
            // i+offset. Example: two arguments give three parameters, offset 1, and args[0] pairs
            // with parameters[1]. With no Kotlin function the list is empty, no @Url is found and
            // request.url is used.
            val offset = size - args.size

            val urlParam = (0 until args.size)
                .find { this.getOrNull(it + offset)?.annotations?.any { it is Url } == true }
                ?.let { args[it] }
                ?.toString() ?: request.url

            // 注意，处理顺序为：pathParam -> query -> baseUrl
            val urlWithPathParam = urlParam.replacePathParam(serviceHandler, this, args)
            val urlWithQuery = urlWithPathParam.addQueries(serviceHandler, this, args)
            val urlWithBaseUrl = urlWithQuery.addBaseUrl(serviceHandler, this, args)
            urlWithBaseUrl
        }

        val headers = mutableMapOf<String, String>()

        callParams.run {
            val offset = size - args.size

            // A @BareToken argument overrides the handler's token, and a null token becomes empty.
            // Example: "abc" is sent as "Bearer abc", while "Bearer abc" is kept unchanged. An
            // empty token sends no Authorization header.
            val token = (0 until args.size)
                .find { this.getOrNull(it + offset)?.annotations?.any { it is BareToken } == true }
                ?.let { args[it] }
                ?.toString()
                ?: serviceHandler.bareToken.orEmpty()

            if (token.isNotEmpty()) {
                val tokenPrefix = "Bearer "
                if (token.startsWith(tokenPrefix)) {
                    headers["Authorization"] = token
                } else {
                    headers["Authorization"] = tokenPrefix + token
                }
            }
        }

        // Only methods returning something other than Unit or Void get the JSON Accept header.
        if (useHeaders) {
            if (headers["Accept"] == null) {
                headers["Accept"] = "application/json"
            }
        }

        // Runs after the defaults are set, so the handler can overwrite or remove Authorization
        // and Accept.
        serviceHandler.addHeaders(headers)

        val bodyPrefix = method.getAnnotation(BodyFieldPrefix::class.java)?.name.orEmpty()

        // @Multipart ignores bodyPrefix; the JSON body gets the prefix and the
        // @BodyFieldAcceptNull flag.
        val body = if (method.isAnnotationPresent(Multipart::class.java)) {
            constructMultipartBody(serviceHandler, callParams, args)
        } else {
            constructJsonBody(
                serviceHandler, callParams, args, bodyPrefix,
                acceptNull = method.isAnnotationPresent(BodyFieldAcceptNull::class.java)
            )
        }
        // The @Progress argument is used only if it is an OnProgressListener.
        val progressListener = getFiledValue<Progress>(callParams, args) as? OnProgressListener
        val isDownload = method.isAnnotationPresent(Download::class.java)

        val requestBuilder = Request.Builder().url(url)
        headers.forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }
        when {
            // OkHttp rejects a method such as POST or PUT without a body, so an empty one is
            // supplied.
            body == null && HttpMethod.requiresRequestBody(request.methodName) -> requestBuilder.method(
                request.methodName, constructEmptyRequestBody()
            )
            // An upload reports its progress through the listener; a download reports it below.
            body != null && progressListener != null && !isDownload -> requestBuilder.method(
                request.methodName, ProgressRequestBody(body, progressListener)
            )
            else -> requestBuilder.method(request.methodName, body)
        }
        val requestToCall = requestBuilder.build()
        val noRedirect = method.isAnnotationPresent(NoRedirect::class.java)
        val callClient = when {
            // Derived clients share the base client's connections. @NoRedirect takes precedence
            // over @EnableRedirectCookie.
            noRedirect -> client.newBuilder().followRedirects(false).followSslRedirects(false).build()
            // The redirects of one call share the cookies set along the way, and only those.
            method.isAnnotationPresent(EnableRedirectCookie::class.java) ->
                client.newBuilder().cookieJar(TempCookieJarForRedirect()).build()
            else -> client
        }
        // Executes synchronously through the Firebase Performance wrapper; I/O failures propagate
        // to onException.
        val response = FirebasePerfOkHttpClient.execute(callClient.newCall(requestToCall))

        if (isDownload) {
            // A missing or non-File @DownloadInto argument makes this cast throw. Downloads return
            // null whatever the declared type.
            response.writeInto(getFiledValue<DownloadInto>(callParams, args) as File, progressListener)
            return null
        }

        // Without following, the redirect itself is the answer.
        if (noRedirect && response.isRedirect) {
            // Closing the unread response releases its connection.
            response.close()
            return null
        }

        // With @NoContent the response body is not read.
        return JsonCallAdapterFactory.adaptWithType(
            method.genericReturnType, response,
            readBody = !method.isAnnotationPresent(NoContent::class.java)
        )
    }
}
