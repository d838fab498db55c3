/*
 * Builds and caches Retrofit service proxies for a base URL that is read from a supplier on every
 * create call. When the supplied URL differs from the one last used, checkBaseUrl drops all cached
 * proxies and builds a new Retrofit on an OkHttp client derived from NetworkManager's client. That
 * client carries a header-injecting interceptor, then whatever the caller's builder hook adds,
 * then, when debug logging is on, a logging interceptor. create wraps each service interface in a
 * ServiceHandler proxy, which fetches Retrofit's implementation and a CallBridge lazily from the
 * Retrofit current at that moment.
 */
package com.edmodo.app.model.network.base

import android.os.SystemClock
import android.util.Log

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.NetworkManager
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.util.JsonUtil

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import okio.buffer

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 网络请求服务的构建类
 */
class ServiceBuilder(
        private val getBaseUrl: () -> String,
        private val httpClientChain: (OkHttpClient.Builder) -> OkHttpClient.Builder,
        private val checkAndRefreshToken: () -> Boolean
) {
    companion object {
        private var nextId = 0

        /**
         * Numbers each logged exchange for its tag, wrapping within 000–999: after 999 the counter
         * becomes (999+1)%1000 = 0, giving "000", then "001". The lock is the interceptor's class
         * object, so it is shared by every ServiceBuilder.
         */
        private fun createNextId(): String {
            synchronized(BaseLogInterceptor::class.java) {
                nextId = (nextId + 1) % 1000
                return String.format("%03d", nextId)
            }
        }

        /**
         * Retrofit 日志拦截类
         * */
        private class BaseLogInterceptor : Interceptor {

            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // One tag per call lets the request, timing and response lines of a single
                // exchange be matched in the log.
                val tag = "Retrofit_${createNextId()}"
                val startMills = SystemClock.elapsedRealtime()
                // 打印HTTP请求的相关信息
                val request = chain.request()
                Log.d(tag, "${request.method}: ${request.url}")
                // Only non-GET requests whose body has a JSON subtype are logged; the body is
                // serialized into a scratch buffer just for this log line.
                if (request.method != "GET" && request.body?.contentType()?.subtype == "json") {
                    val buffer = Buffer()
                    request.body?.writeTo(buffer)
                    Log.d(tag, "Request: ${buffer.readString(StandardCharsets.UTF_8)}")
                }
                // A missing Accept header counts as not JSON; requests from this builder's client
                // already carry Accept: application/json from BaseHeadersInterceptor, which runs
                // earlier in the chain.
                val isAcceptJson = request.header("Accept")?.run {
                    // 使用默认的ENGLISH Locale来转换, 避免由于系统Locale带来的奇怪问题
                    toLowerCase(Locale.ENGLISH).contains("application/json")
                } ?: false

                val originResponse = chain.proceed(request)
                // 如果HTTP返回值是JSON字符串, 那么做一些统一处理
                // 注意⚠️, chain.proceed返回的数据只能读一次, 因此，需要保存一份原始数据，再重新拼装成新的body
                // 否则，外界调用原始Response的body的data方法时会拿不到数据
                // 如果原始数据是GZip的，这个重新拼装的Response是可GZip的（因为依然存储在Okio的Buffer中）
                Log.d(tag, "Time: ${SystemClock.elapsedRealtime() - startMills} ms")
                val body = originResponse.body
                if (isAcceptJson && body != null) {
                    // Reads the whole body into memory, which consumes the original source; that
                    // is why a new body is built from these bytes below.
                    val originData = body.source().readByteArray()
                    try {
                        // Gzip-encoded bytes are inflated only to produce log text; the rebuilt
                        // body still carries the original, undecoded bytes.
                        var content = if ("gzip".equals(originResponse.header("Content-Encoding"), ignoreCase = true)) {
                            val tempData = Buffer().write(originData)
                            val data = tempData.gunzip().readByteArray()
                            String(data, StandardCharsets.UTF_8)
                        } else {
                            String(originData, StandardCharsets.UTF_8)
                        }
                        // An empty body logs as "null"; text longer than 4000 chars keeps the
                        // first 3994 plus six dots, so the logged text is exactly 4000 chars.
                        if (content.isEmpty()) {
                            content = "null"
                        } else if (content.length > 4000) {
                            // 日志过长时截断
                            content = content.substring(0, 3994) + "......"
                        }
                        if (originResponse.isSuccessful) {
                            Log.d(tag, "Response(${originResponse.code}): $content")
                        } else {
                            Log.e(tag, "Response(${originResponse.code}): $content")
                        }
                    } catch (e: Exception) {
                        // A decoding failure only affects logging; the response is still rebuilt
                        // and returned.
                        Log.e(tag, "Fail to log response body", e)
                    }
                    // Content type and length are taken from the original body, so the replacement
                    // matches what the response headers describe.
                    val newResponseData = Buffer().write(originData)
                    return originResponse.newBuilder()
                            .body(RealResponseBody(contentTypeString = body.contentType()?.toString(),
                                    contentLength = body.contentLength(),
                                    source = newResponseData))
                            .build()
                } else {
                    return originResponse
                }
            }

            private fun BufferedSource.gunzip(): BufferedSource {
                return GzipSource(this).buffer()
            }
        }

        /**
         * 构造Retrofit时需要注入的请求头
         * */
        private class BaseHeadersInterceptor : Interceptor {

            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // addHeader appends rather than replaces, so these values sit alongside any
                // same-named headers already on the request; a null Android ID becomes an empty
                // Device-UID.
                val request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .addHeader("User-Agent", AppSettings.current.userAgent)
                        .addHeader("Edmodo-Request-Type", "normal")
                        .addHeader("Version-Code", AppUtil.getVersionCode().toString())
                        .addHeader("Device-UID", DeviceUtil.getAndroidId() ?: "")
                        .addHeader("Accept-Language", DeviceUtil.toLanguageTag())
                        .build()
                return chain.proceed(request)
            }
        }
    }

    private val serviceCache = ConcurrentHashMap<Class<*>, Any>()
    private var baseUrl: String? = null

    private lateinit var retrofit: Retrofit

    private fun checkBaseUrl() {
        // Unlocked fast path; the comparison is repeated inside the lock with a fresh getBaseUrl
        // so only one thread rebuilds per change. On the first call baseUrl is null, so the
        // lateinit retrofit is always assigned before create uses it.
        if (baseUrl != getBaseUrl()) {
            synchronized(serviceCache) {
                val newBaseUrl = getBaseUrl()
                if (baseUrl != newBaseUrl) {
                    // Proxies already handed out keep any Retrofit service they have already
                    // resolved; clearing makes later create calls build new proxies for the new
                    // URL.
                    serviceCache.clear()
                    retrofit = Retrofit.Builder()
                            .client(createOkHttpClient())
                            .baseUrl(newBaseUrl)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(JacksonConverterFactory.create(JsonUtil.mapper))
                            .addCallAdapterFactory(JsonCallAdapterFactory())
                            .build()
                    // The URL is recorded only after the new Retrofit is assigned.
                    baseUrl = newBaseUrl
                }
            }
        }
    }

    /**
     * Returns one proxy per interface class for the current base URL, building and caching it on a
     * miss.
     */
    fun <T> create(cls: Class<T>): T {
        checkBaseUrl()
        @Suppress("UNCHECKED_CAST")
        return (serviceCache[cls] as? T
                ?: ServiceHandler.proxy(cls, checkAndRefreshToken,
                        { retrofit.create(cls) as Any }, { retrofit.create(BodyField.CallBridge::class.java) }).also {
                    serviceCache[cls] = it!!
                }) as T
    }

    private fun createOkHttpClient(): OkHttpClient {
        // The caller's hook receives a builder that already has the header interceptor, so
        // interceptors it adds run after header injection and before the debug logger.
        val builder = httpClientChain(NetworkManager.getOkHttpClient().newBuilder()
                .addInterceptor(BaseHeadersInterceptor()))
        if (LogUtil.isDebugEnabled()) {
            // NOTICE 日志拦截器必须位于BaseHeadersInterceptor之后，否则构造Header都在Log之后执行了
            builder.addInterceptor(BaseLogInterceptor())
        }
        return builder.build()
    }
}
