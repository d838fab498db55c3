/*
 * Logs each HTTP call in debug builds unless the supplied predicate opts the request out. Each
 * call gets a rolling three-digit tag so lines from concurrent calls can be told apart. The method
 * and URL are logged first, then a JSON request body for non-GET calls. After the call, the status
 * and elapsed time are logged, plus the response body when the request's Accept header asks for
 * JSON. That body is read fully and replaced with an in-memory copy so the caller can still read
 * it.
 */
package com.edmodo.network.internal

import android.os.SystemClock
import android.util.Log
import com.edmodo.library.core.LogUtil
import java.nio.charset.StandardCharsets
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.Buffer
import okio.GzipSource
import okio.buffer

class LogInterceptor(
    private val disableLog: (Request) -> Boolean
) : Interceptor {
    companion object {
        private var nextId = 0

        /**
         * Locking on the companion keeps concurrent calls from sharing an id; the count wraps
         * modulo 1000, so the id after 999 is 000.
         */
        private fun createNextId() = synchronized(LogInterceptor) {
            nextId = (nextId + 1) % 1000

            "%03d".format(nextId)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!LogUtil.isDebugEnabled() || disableLog(request)) {
            return chain.proceed(request = request)
        }

        val tag = "Network_${createNextId()}"
        val start = SystemClock.elapsedRealtime()

        Log.d(tag, "${request.method}: ${request.url}")

        // The body is copied into a separate buffer; the content-type check is a substring match,
        // so "application/json; charset=utf-8" also qualifies.
        if (request.method != "GET" && request.body?.contentType()?.toString()?.contains("application/json") == true) {
            val buffer = Buffer()

            request.body?.writeTo(buffer)

            Log.d(tag, "Request: ${buffer.readString(StandardCharsets.UTF_8)}")
        }

        // This is decided from the request's Accept header, not from the response's content type.
        val shouldLogResponseBody =
            request.header("Accept")?.lowercase(Locale.ENGLISH)?.contains("application/json") == true
        var response = chain.proceed(request = request)
        // This is measured once headers return and before the body is read, so body download time
        // is excluded.
        val duration = SystemClock.elapsedRealtime() - start
        var logger: (String, String) -> Unit = { t, m -> Log.d(t, m) }
        var message = "Response(${response.code}, ${duration}ms)"

        val responseBody = response.body

        if (shouldLogResponseBody && responseBody != null) {
            try {
                val bytes = responseBody.source().readByteArray()
                // The body is gunzipped only for the log text; the copy handed on below keeps the
                // raw bytes, and a missing header compares as false.
                var body = if (response.header("Content-Encoding").equals("gzip", ignoreCase = true)) {
                    GzipSource(Buffer().apply { write(bytes) }).buffer().readByteArray()
                        .toString(Charsets.UTF_8)
                } else {
                    bytes.toString(Charsets.UTF_8)
                }

                when {
                    body.isEmpty() -> body = "null"
                    // Long bodies become 3994 characters plus six dots, exactly 4000 characters.
                    body.length > 4000 -> body = body.substring(0, 3994) + "......"
                }

                message += ": $body"

                // The source was consumed above, so hand the caller a fresh copy of the raw bytes
                response.newBuilder()
                    .body(
                        RealResponseBody(
                            contentTypeString = responseBody.contentType()?.toString(),
                            contentLength = responseBody.contentLength(),
                            source = Buffer().apply { write(bytes) }
                        )
                    )
                    .build()
            } catch (e: Exception) {
                Log.e(tag, "Fail to log response body", e)
                // A null result leaves the original response in place.
                null
            }
        } else {
            null
        }?.also { modifiedResponse ->
            response = modifiedResponse
        }

        // Any non-2xx status switches the summary line to error level.
        if (!response.isSuccessful) {
            logger = { t, m -> Log.e(t, m) }
        }

        logger(tag, message)

        return response
    }
}
