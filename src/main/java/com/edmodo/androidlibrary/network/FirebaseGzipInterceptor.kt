/*
 * Asks for gzip on requests that set no Accept-Encoding and no Range, then unzips a gzip response
 * itself so later code sees a plain body. The rebuilt response points at the caller's original
 * request, not the one with the added header. The original Content-Encoding and Content-Length
 * values are moved to X- headers.
 */
package com.edmodo.androidlibrary.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import okio.buffer
import java.io.IOException
import java.util.Locale

class FirebaseGzipInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = request.newBuilder()
        var isGzipped = false

        if (request.header("Accept-Encoding") == null && request.header("Range") == null) {
            isGzipped = true
            requestBuilder.header("Accept-Encoding", "gzip")
        }

        val accept = request.header("Accept")
        // Decides whether a body of unknown length is unzipped up front; the response's
        // Content-Type plays no part in this.
        val isMaybeJson = accept != null && accept.toLowerCase(Locale.ENGLISH).contains("application/json")

        var response = chain.proceed(requestBuilder.build())

        val responseBuilder = response.newBuilder().request(request)

        // A server may ignore the header, so only a response actually marked gzip is unzipped, and
        // a response to a caller who set its own encoding is left as is.
        if (isGzipped && "gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
            if (response.promisesBody()) {
                val body = response.body
                if (body != null) {
                    val contentEncoding = response.header("Content-Encoding")
                    val contentLength = response.header("Content-Length")
                    var unzippedLength: String? = null

                    val responseSource = body.source()
                    val gzipSource = if (contentLength == null && isMaybeJson) {
                        // Without a known length, unzip the whole body into a buffer first.
                        val buffer = Buffer()
                        // This reads the whole body into memory before returning; for example,
                        // with no Content-Length and a 10,000-byte unzipped JSON body,
                        // Content-Length becomes 10000.
                        buffer.writeAll(GzipSource(responseSource))
                        // This is the length after unzipping.
                        unzippedLength = buffer.size.toString()
                        buffer
                    } else {
                        GzipSource(responseSource)
                    }
                    val strippedHeaders = response.headers.newBuilder()
                    strippedHeaders.removeAll("Content-Encoding")
                    strippedHeaders.removeAll("Content-Length")
                    if (contentEncoding != null) {
                        strippedHeaders.add("X-Content-Encoding", contentEncoding)
                    }
                    if (contentLength != null) {
                        strippedHeaders.add("X-Content-Length", contentLength)
                    }
                    if (unzippedLength != null) {
                        strippedHeaders.add("Content-Length", unzippedLength)
                    }
                    responseBuilder.headers(strippedHeaders.build())
                    // The length is the unzipped size when buffered and -1 otherwise, since a
                    // compressed Content-Length such as 2000 does not give the unzipped size.
                    responseBuilder.body(RealResponseBody(response.header("Content-Type"), unzippedLength?.toLongOrNull()
                            ?: -1L,
                            gzipSource.buffer()))
                }
            }
        }
        response = responseBuilder.build()
        return response
    }

}
