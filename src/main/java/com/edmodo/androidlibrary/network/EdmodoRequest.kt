/*
 * Builds an HTTP request from accumulated URL segments, query parameters and default headers,
 * parses the JSON reply into D, and hands it to a callback on the main thread. addToQueue wraps
 * subscribe in an RxJava Observable that runs on io threads. When caching is on, subscribe first
 * emits any stored copy, then goes to the network through emit, request and execute unless that
 * copy is still fresh. Results are routed to onCancel, onCacheAvailable or onSuccess, and any
 * thrown error reaches onError as a NetworkError. Subclasses supply constructBaseUrl and fill
 * segments and params before queuing; cancel drops both the subscription and the callback.
 */
package com.edmodo.androidlibrary.network

import com.edmodo.app.model.network.APIBuilder

import com.edmodo.app.model.network.NetworkManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.settings.AppSettings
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
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * D is the type the response JSON is parsed into, and method is expected to be one of the Method
 * constants.
 */
abstract class EdmodoRequest<D>(
        private val method: Int,
        private val bodyParams: Map<String, Any>?,
        var networkCallback: NetworkCallbackWithHeaders<D>?) {

    object Method {
        const val GET = 0
        const val POST = 1
        const val PUT = 2
        const val DELETE = 3
        const val PATCH = 4

        /**
         * Any code not listed, GET included, maps to "GET", whereas execute throws for an unknown
         * code.
         */
        fun toMethodString(method: Int): String {
            return when (method) {
                POST -> "POST"
                PUT -> "PUT"
                DELETE -> "DELETE"
                PATCH -> "PATCH"
                else -> "GET"
            }
        }
    }

    /**
     * A subclass returns a policy to make execute build its own client; null keeps the shared
     * client.
     */
    protected open val retryPolicy: RetryPolicy?
        get() = null

    /**
     * Held weakly so that a queued request does not keep the owner reachable.
     */
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null
    /**
     * When true, execute builds a client whose read and write timeouts are zero, which OkHttp
     * treats as no timeout.
     */
    var noTimeout = false
    protected val logger: EdmodoRequestLogger by lazy { EdmodoRequestLogger(this) }

    private val segments = ArrayList<String>()
    private val urlParams = HashMap<String, String>()
    private val headers: HashMap<String, String>

    protected var isCacheEnabled = false
    protected var cacheGroup: String
    /**
     * In milliseconds, measured from the cached entry's cacheTime; the default of -1 (or any value
     * at or below zero) never counts a cached copy as fresh, so the network is always hit.
     */
    protected var cacheTimeout: Long

    protected val lifecycleOwner: LifecycleOwner?
        get() = if (lifecycleOwnerRef != null) lifecycleOwnerRef!!.get() else null

    protected abstract fun constructBaseUrl(): String?

    init {
        this.headers = HashMap()
        addHeader("Content-Type", "application/json")
        addHeader("Accept", "application/json")
        addHeader("User-Agent", AppSettings.getUserAgent())
        addHeader("Edmodo-Request-Type", "normal")
        addHeader("Version-Code", AppUtil.getVersionCode().toString())
        addHeader("Device-UID", DeviceUtil.getAndroidId() ?: "")
        addHeader("Accept-Language", DeviceUtil.toLanguageTag())
        cacheGroup = ""
        cacheTimeout = -1L
    }

    /**
     * Every header value, including the defaults set in init, goes through
     * removeNonAsciiCharacters before it is stored.
     */
    protected fun addHeader(key: String, value: String?) {
        this.headers[key] = StringUtil.removeNonAsciiCharacters(value)
    }

    private var disposable: Disposable? = null

    /**
     * Queues the request with no lifecycle owner. Open, like the one-argument form, so that a
     * request may do its own work first (such as renewing an expired token) and then queue.
     */
    open fun addToQueue() {
        addToQueue(null)
    }

    open fun addToQueue(lifecycleOwner: LifecycleOwner?) {
        // The weak reference is stored before the state check, so even a rejected call records the
        // owner.
        if (lifecycleOwner != null) {
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
            // if the owner has already been destroyed, the request is not sent
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
        }
        logger.resetStackTrace()
        // Both the cache read and the network call run inside subscribe on an io thread; errors
        // are logged there before delivery switches to the main thread.
        val obs = Observable.create<EdmodoRequestResult<D>> {
            subscribe(it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError {
                    logger.sendErrorLog(it)
                }
                .observeOn(AndroidSchedulers.mainThread())

        autoDispose(obs, lifecycleOwner, object : Observer<EdmodoRequestResult<D>> {

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(result: EdmodoRequestResult<D>) {
                try {
                    // CANCEL is matched first, so a cancel result never reaches onSuccess.
                    if (result == EdmodoRequestResult.CANCEL) {
                        networkCallback?.onCancel()
                    } else if (result.isCachedResult()) {
                        networkCallback?.onCacheAvailable(result.result, result.headers)
                    } else {
                        networkCallback?.onSuccess(result.result, result.headers)
                    }
                } catch (e: Exception) {
                    logger.sendErrorLog(e)
                }
            }

            override fun onError(e: Throwable) {
                try {
                    if (e is NetworkError) {
                        networkCallback?.onError(e)
                    } else {
                        // Other exceptions, such as IOException from execute, are wrapped so
                        // callers always see a NetworkError.
                        networkCallback?.onError(NetworkError(e.message, e))
                    }
                } catch (e: Exception) {
                    logger.sendErrorLog(e)
                }
            }

            override fun onComplete() {
                // nothing
            }
        })
    }

    private fun <T> autoDispose(upstream: Observable<T>, lifecycleOwner: LifecycleOwner?, observer: Observer<T>) {
        // With an owner, the subscription is disposed at ON_DESTROY and no callback fires
        // afterward; without one it runs until it finishes or cancel is called.
        if (lifecycleOwner != null) {
            upstream.`as`(AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(observer)
        } else {
            upstream.subscribe(observer)
        }
    }

    private fun subscribe(rxEmitter: ObservableEmitter<EdmodoRequestResult<D>>) {
        try {
            val cacheTime = emitCachedResult(rxEmitter::onNext)
            // For example, with cacheTime 1000, cacheTimeout 500 and a clock of 1400, 1400 < 1500,
            // so only the cached result is delivered; at 1600 the network is called too and a
            // second result follows.
            if (cacheTime <= 0 || cacheTimeout <= 0
                    || System.currentTimeMillis() >= cacheTime + cacheTimeout) {
                emit(rxEmitter::onNext)
            }
        } catch (e: Exception) {
            rxEmitter.tryOnError(e)
        } finally {
            logger.logRequestComplete()
        }
        rxEmitter.onComplete()
    }

    @Throws(Exception::class)
    protected open fun emit(emitter: (t: EdmodoRequestResult<D>) -> Unit) {
        emitter(request())
    }

    /**
     * Returns the cached entry's cacheTime after emitting it, or -1 when caching is off or no
     * entry exists.
     */
    private fun emitCachedResult(emitter: (t: EdmodoRequestResult<D>) -> Unit): Long {
        if (isCacheEnabled) {
            CacheHelper.getNetworkCache(constructCacheKey())?.let {
                val result = JsonUtil.fromJsonWithRequestClass<D>(it.body, this.javaClass)
                emitter(EdmodoRequestResult(result, it.headers, it.body ?: "", it.cacheTime))
                return it.cacheTime
            }
        }
        return -1L
    }

    // this is the core method including sending request and receiving result
    @Throws(Exception::class)
    open fun request(): EdmodoRequestResult<D> {
        // The call blocks on the current (io) thread until the response arrives.
        val response = execute()

        logger.logExecuteComplete()

        // Headers are lowercased before both caching and delivery.
        val headers = getHeaders(response.headers)
        val responseSuccessful = response.isSuccessful
        val content = response.body?.string().toString()
        logger.logResponseResult(responseSuccessful, content)
        if (responseSuccessful) {
            // Only successful bodies are cached, and a failed write is printed and ignored so the
            // fresh result is still returned.
            if (isCacheEnabled) {
                try {
                    CacheHelper.putNetworkCache(NetworkCacheResult(cacheGroup,
                            constructCacheKey(), headers, content))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            val d = JsonUtil.fromJsonWithRequestClass<D>(content, this.javaClass)
            return EdmodoRequestResult(d, headers, content)
        } else {
            // A non-success status becomes a NetworkError carrying the code, body and headers, and
            // onError passes it through unchanged.
            throw NetworkError(NetworkResponse(response.code, content, headers))
        }
    }

    private fun getHeaders(responseHeaders: Headers?): Map<String, String> {
        val result = HashMap<String, String>()
        if (responseHeaders != null) {
            val size = responseHeaders.size
            for (i in 0 until size) {
                // Names and values are both lowercased, so callers must look up lowercase keys;
                // for example "X-Total-Count: 290+" is stored as "x-total-count" -> "290".
                val key = responseHeaders.name(i).lowercase(Locale.ENGLISH)
                val v = responseHeaders.value(i)
                val value = v.lowercase(Locale.ENGLISH)
                if ("x-total-count" == key && value.contains("+")) {
                    // for unstructured data XTotalCount, the value string will be, for example, "290+"
                    result[key] = value.replace("+", "")
                } else {
                    result[key] = value
                }
            }
        }
        return result
    }

    // only send HTTP request
    @Throws(IOException::class)
    protected open fun execute(): okhttp3.Response {
        val url = constructUrl()
        val request = Request.Builder()
                .url(url)

        // Default headers are copied on every call, so headers added before queuing are included.
        for ((key, value) in headers) {
            request.addHeader(key, value)
        }

        when (method) {
            Method.GET -> request.get()
            Method.POST -> request.post(constructRequestBody())
            Method.PUT -> request.put(constructRequestBody())
            Method.PATCH -> request.patch(constructRequestBody())
            Method.DELETE -> request.delete()
            else -> throw IllegalStateException("Unknown request method")
        }

        val httpRequest = request.build()

        logger.logRequestStarted(httpRequest)

        // Read once so the same policy decides both whether to rebuild the client and how to set
        // retries.
        val policy = retryPolicy
        val client: OkHttpClient
        if (policy != null || noTimeout) {
            // different OkHttpClient instances share a common connection pool, so sharing will not
            // lose performance
            val builder = NetworkManager.getOkHttpClient().newBuilder()
            if (policy != null) {
                // Connection-failure retry is enabled only while the policy's currentRetryCount is
                // above zero.
                builder.retryOnConnectionFailure(policy.currentRetryCount > 0)
            }
            if (noTimeout) {
                builder.readTimeout(0, TimeUnit.MILLISECONDS)
                builder.writeTimeout(0, TimeUnit.MILLISECONDS)
            }
            client = builder.build()
        } else {
            client = NetworkManager.getOkHttpClient()
        }

        // The call goes through the Firebase Performance wrapper, which records it before
        // returning the response.
        return FirebasePerfOkHttpClient.execute(client.newCall(httpRequest))
    }

    /**
     * Disposing stops further delivery, and clearing networkCallback makes any result already
     * under way reach no one.
     */
    fun cancel() {
        disposable?.dispose()
        disposable = null
        networkCallback = null
    }

    protected fun addSegment(segment: Any?) {
        // A null or empty segment is logged and the text "null" is inserted in its place, so later
        // segments keep their positions.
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

    protected open fun constructCacheKey(): String {
        // The default key is the full URL with its parameters, so requests differing only in
        // parameters are cached separately.
        return constructUrl()
    }

    private fun constructUrl(): String {
        // A null base URL is passed on as an empty string.
        return APIBuilder(constructBaseUrl() ?: "", segments, urlParams).build()
    }

    protected open fun constructRequestBody(): RequestBody {
        return EdmodoRequestBodyConstructor.constructJsonRequestBody(bodyParams, logger)
    }

    fun toEdmodoRequestEntity(): JSONObject? {
        val url = constructUrl()
        // An empty URL yields null instead of an entity.
        if (url.isEmpty()) {
            return null
        }

        val json = JSONObject()

        // path without the server prefix
        val path = url.replace(AppSettings.getServerPath(), "")
        json.put("url", path)

        // The body is included only when there are parameters, and the method is always written as
        // its name.
        if (bodyParams != null && bodyParams.isNotEmpty()) {
            json.put("body", JSONObject(bodyParams))
        }

        json.put("method", Method.toMethodString(method))

        return json
    }

}
