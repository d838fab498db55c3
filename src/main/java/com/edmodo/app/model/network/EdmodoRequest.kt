/*
 * Base for JSON HTTP requests whose results reach a NetworkCallbackWithHeaders. A subclass
 * supplies the base URL and adds path segments, query parameters and headers. addToQueue runs
 * subscribe on an io thread and delivers results on the main thread. subscribe may first emit a
 * cached copy and then call the network through emit, request and execute, unless the cached copy
 * is still fresh. requestResult runs the same network path synchronously without the cache, and
 * cancel drops the subscription and the callback.
 */
package com.edmodo.app.model.network

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.StringUtil
import com.edmodo.library.util.JsonUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.library.util.cache.NetworkCacheResult
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * D is the parsed result type. method must be one of the Method constants, and bodyParams feeds
 * both the JSON body and toEdmodoRequestEntity.
 */
abstract class EdmodoRequest<D>(private val method: Int, private val bodyParams: Map<String, Any>?, var networkCallback: NetworkCallbackWithHeaders<D>?) {
    protected val logger by lazy { EdmodoRequestLogger(this) }

    private val segments = ArrayList<String>()
    private val urlParams = HashMap<String, String>()
    private val headers = HashMap<String, String>()

    /**
     * cacheGroup is stored with each cached response. cacheTimeout is a freshness window in
     * milliseconds, and a value of zero or less means the network is always called.
     */
    protected var cacheGroup: String
    protected var cacheTimeout: Long
    protected var isCacheEnabled = false
    private var disposable: Disposable? = null
    /**
     * A weak reference keeps a queued request from holding its lifecycle owner in memory.
     */
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    protected val lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerRef?.get()

    var noTimeout = false

    /**
     * Each default header goes through addHeader, so non-ASCII characters are removed. Device-UID
     * falls back to an empty value when there is no Android id.
     */
    init {
        addHeader("Content-Type", "application/json")
        addHeader("Accept", "application/json")
        addHeader("User-Agent", AppSettings.current.userAgent)
        addHeader("Edmodo-Request-Type", "normal")
        addHeader("Version-Code", AppUtil.getVersionCode().toString())
        addHeader("Device-UID", DeviceUtil.getAndroidId() ?: "")
        addHeader("Accept-Language", DeviceUtil.toLanguageTag())

        cacheGroup = ""
        cacheTimeout = -1
    }

    /**
     * A second call with the same key replaces the earlier value.
     */
    protected fun addHeader(key: String, value: String?) {
        val filteredValue = StringUtil.removeNonAsciiCharacters(value)
        headers[key] = filteredValue
    }

    protected fun removeHeader(key: String) {
        headers.remove(key)
    }

    @JvmOverloads
    fun addToQueue(lifecycleOwner: LifecycleOwner? = null) {
        // host function on the main thread
        if (lifecycleOwner != null) {
            this.lifecycleOwnerRef = WeakReference(lifecycleOwner)

            // A destroyed owner makes the call return at once, so no callback ever fires.
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            // The call is reposted to the main looper and re-enters with the same owner, so the
            // AutoDispose scope is set up on the main thread.
            if (Looper.getMainLooper().thread != Thread.currentThread()) {
                // switch to the main thread to make sure lifecycle auto-dispose the request
                Handler(Looper.getMainLooper()).post { addToQueue(lifecycleOwner) }
                return
            }
        }
        logger.resetStackTrace()
        // Both the network work and error logging run on io. Only the callbacks switch to the main
        // thread.
        val observable = Observable.create(::subscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError { logger.sendErrorLog(it) }
                .observeOn(AndroidSchedulers.mainThread())

        observable.autoDispose(lifecycleOwner, object : Observer<EdmodoRequestResult<D>> {
            override fun onComplete() {
                // Called once all result has been received
            }

            override fun onSubscribe(d: Disposable) {
                // The disposable is kept so that cancel can stop delivery later.
                disposable = d
            }

            override fun onNext(result: EdmodoRequestResult<D>) {
                try {
                    when {
                        // CANCEL is checked first, so a cancel result never reaches
                        // onCacheAvailable or onSuccess.
                        result == EdmodoRequestResult.CANCEL -> networkCallback?.onCancel()
                        result.isCachedResult -> networkCallback?.onCacheAvailable(result.result, result.headers)
                        else -> networkCallback?.onSuccess(result.result, result.headers)
                    }
                } catch (e: Exception) {
                    logger.sendErrorLog(e)
                }
            }

            override fun onError(e: Throwable) {
                try {
                    networkCallback?.onError(e.toNetworkError())
                } catch (e1: Exception) {
                    logger.sendErrorLog(e1)
                }
            }
        })
    }

    /**
     * With an owner, the subscription is disposed on ON_DESTROY, and later results are then
     * dropped silently.
     */
    private fun <T> Observable<T>.autoDispose(lifecycleOwner: LifecycleOwner?,
                                              observer: Observer<T>) {
        if (lifecycleOwner != null) {
            // Make request unsubscribe automatically when activity is destroyed
            this.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(observer)
        } else {
            // Requests with no lifecycle owner stay subscribed until completely delivered
            subscribe(observer)
        }
    }

    /**
     * A callback can receive onCacheAvailable and then onSuccess. For example, with cacheTime
     * 10000 and cacheTimeout 5000, a call at 12000 stops after the cached copy, while a call at
     * 15000 also hits the network.
     */
    private fun subscribe(rxEmitter: ObservableEmitter<EdmodoRequestResult<D>>) {
        try {
            val cacheTime = emitCachedResult(rxEmitter::onNext)
            val isCacheInvalid = cacheTime > 0 && cacheTimeout > 0 && System.currentTimeMillis() >= cacheTime + cacheTimeout

            if (cacheTime <= 0 || cacheTimeout <= 0 || isCacheInvalid) {
                emit(rxEmitter::onNext)
            }
        } catch (e: Exception) {
            // tryOnError does not throw if the stream is already disposed. onComplete below is
            // ignored once the emitter has terminated with an error.
            rxEmitter.tryOnError(e)
        } finally {
            logger.logRequestComplete()
        }
        rxEmitter.onComplete()
    }

    @Throws(Exception::class)
    protected open fun emit(emitter: (EdmodoRequestResult<D>) -> Unit) {
        emitter(request())
    }

    /**
     * Returns the time stored with the cached entry, or -1 when caching is off or no entry exists
     * for the cache key.
     */
    private fun emitCachedResult(emitter: (EdmodoRequestResult<D>) -> Unit): Long {
        if (isCacheEnabled) {
            val cacheResult = CacheHelper.getNetworkCache(constructCacheKey())
            if (cacheResult != null) {
                // The body is parsed with the concrete request class, the same way request parses
                // a live response.
                val result = JsonUtil.fromJsonWithRequestClass<D>(cacheResult.body, this::class.java)
                emitter.invoke(EdmodoRequestResult(result, cacheResult.headers, cacheResult.body
                        ?: "", cacheResult.cacheTime))
                return cacheResult.cacheTime
            }
        }
        return -1
    }

    @Throws(Exception::class)
    open fun request(): EdmodoRequestResult<D> {
        val response = execute()

        logger.logExecuteComplete()

        val headers = getHeaders(response.headers)
        val isSuccessful = response.isSuccessful
        // When there is no body, the text becomes the string "null".
        val responseString = response.body?.string().toString()

        logger.logResponseResult(isSuccessful, responseString)

        if (!isSuccessful) {
            throw ServerNetworkError(response.code, responseString)
        }

        // Only successful responses are cached. A failure while writing the cache is printed and
        // does not fail the request.
        if (isCacheEnabled) {
            try {
                CacheHelper.putNetworkCache(NetworkCacheResult(cacheGroup, constructCacheKey(), headers, responseString))
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        return EdmodoRequestResult(JsonUtil.fromJsonWithRequestClass(responseString, this::class.java), headers, responseString)
    }

    /**
     * Names and values are lowercased, and a repeated header name keeps its last value. An
     * x-total-count of "100+" is stored as "100".
     */
    private fun getHeaders(responseHeaders: Headers?): Map<String, String> {
        val map = HashMap<String, String>()
        if (responseHeaders != null) {
            val length = responseHeaders.size
            for (i in 0 until length) {
                val key = responseHeaders.name(i).lowercase(Locale.ENGLISH)
                val value = responseHeaders.value(i).lowercase(Locale.ENGLISH)
                if (key == "x-total-count" && value.contains("+")) {
                    map[key] = value.replace("+", "")
                } else {
                    map[key] = value
                }
            }
        }
        return map
    }

    @Throws(IOException::class)
    protected open fun execute(): Response {
        val request = Request.Builder()
                .url(constructUrl())
                .apply { headers.forEach { addHeader(it.key, it.value) } }
                .apply {
                    when (method) {
                        Method.GET -> get()
                        Method.POST -> post(constructRequestBody())
                        Method.PUT -> put(constructRequestBody())
                        Method.PATCH -> patch(constructRequestBody())
                        Method.HEAD -> head()
                        Method.DELETE -> delete()
                        else -> throw IllegalArgumentException("Unknown request method $method")
                    }
                }.build()

        logger.logRequestStarted(request)

        val retryPolicy = getRetryPolicy()
        // A derived client is built only when a retry policy or noTimeout is set. Otherwise the
        // shared client is reused unchanged.
        val httpClient = if (retryPolicy != null || noTimeout) {
            NetworkManager.getOkHttpClient().newBuilder()
                    .apply {
                        if (retryPolicy != null) {
                            // Connection-failure retry is switched on only when the policy's
                            // current retry count is above zero.
                            retryOnConnectionFailure(retryPolicy.getCurrentRetryCount() > 0)
                        }
                        if (noTimeout) {
                            // In OkHttp a timeout of zero means no timeout.
                            readTimeout(0, TimeUnit.MILLISECONDS)
                            writeTimeout(0, TimeUnit.MILLISECONDS)
                        }
                    }.build()
        } else {
            NetworkManager.getOkHttpClient()
        }

        // The call is executed synchronously through the Firebase Performance wrapper.
        return FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
    }

    fun cancel() {
        // Clearing both the disposable and the callback means no later result reaches the former
        // callback, even if the network call itself is still running.
        disposable?.dispose()
        disposable = null
        networkCallback = null
    }

    protected fun addSegment(segment: Any?) {
        // A null or empty segment is logged and replaced by the literal segment "null", so the URL
        // is still built.
        if (segment == null || segment is String && segment.isEmpty()) {
            logger.sendErrorLog(IllegalArgumentException("A segment should not be null or empty!"))
            segments.add("null")
        } else {
            segments.add(segment.toString())
        }
    }

    protected fun addUrlParam(key: String, value: Any?) {
        // Null values are skipped, and a repeated key replaces the earlier value.
        if (value != null) {
            urlParams[key] = value.toString()
        }
    }

    /**
     * By default the full URL is the cache key, so requests that differ only in query parameters
     * are cached separately.
     */
    protected open fun constructCacheKey(): String = constructUrl()

    private fun constructUrl(): String {
        // A null base URL is treated as an empty string.
        val baseUrl = constructBaseUrl() ?: ""
        return APIBuilder(baseUrl, segments, urlParams).build()
    }

    protected open fun constructRequestBody(): RequestBody = EdmodoRequestBodyConstructor.constructJsonRequestBody(bodyParams, logger)

    /**
     * Returns null when the built URL is empty. The server path is removed from the URL with a
     * case-sensitive match.
     */
    fun toEdmodoRequestEntity(): JSONObject? {
        val url = constructUrl()
        if (url.isEmpty()) return null
        return JSONObject().apply {
            put("url", url.replace(AppSettings.current.serverPath, "", false))
            if (!bodyParams.isNullOrEmpty()) {
                put("body", JSONObject(bodyParams))
            }
            put("method", Method.toMethodString(method))
        }
    }

    @Throws(NetworkError::class)
    fun requestResult(): D {
        try {
            @Suppress("UNCHECKED_CAST")
            return request().result as D
        } catch (e: Exception) {
            throw e.toNetworkError()
        }
    }

    protected abstract fun constructBaseUrl(): String?

    protected open fun getRetryPolicy(): RetryPolicy? = null

    /**
     * toMethodString maps any unknown code to "GET", whereas execute throws for an unknown code.
     */
    object Method {
        const val GET = 0
        const val POST = 1
        const val PUT = 2
        const val DELETE = 3
        const val PATCH = 4
        const val HEAD = 5

        fun toMethodString(method: Int) = when (method) {
            POST -> "POST"
            PUT -> "PUT"
            PATCH -> "PATCH"
            HEAD -> "HEAD"
            DELETE -> "DELETE"
            else -> "GET"
        }
    }
}
