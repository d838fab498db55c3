package com.edmodo.app.model.network

import java.io.IOException
import java.util.Locale

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.internal.http.RealResponseBody

import okio.Buffer
import okio.GzipSource
import okio.Source
import okio.buffer

/**
 * Requests gzip encoding when the caller did not ask for a specific encoding or range, and
 * transparently decompresses gzip responses. The original encoding and length are kept in
 * the "X-Content-Encoding" and "X-Content-Length" headers.
 */
class FirebaseGzipInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // do not set the Accept-Encoding header when Accept-Encoding or Range are already set
        var setAcceptEncoding = false
        val newRequest: Request.Builder = original.newBuilder()
        // A caller that set Accept-Encoding handles decoding itself, and gzip would break byte
        // offsets for a Range request, so only then is gzip requested here.
        if (original.header("Accept-Encoding") == null && original.header("Range") == null) {
            setAcceptEncoding = true
            newRequest.header("Accept-Encoding", "gzip")
        }

        // application/json responses without a Content-Length are buffered to compute their length
        val acceptHeader: String? = original.header("Accept")
        // Null when no Accept header was sent; only an explicit true enables buffering.
        val enableGzip: Boolean? = acceptHeader?.toLowerCase(Locale.ENGLISH)?.contains("application/json")

        val response: Response = chain.proceed(newRequest.build())
        // The response reports the caller's request, not the one carrying the added
        // Accept-Encoding header.
        val newResponse: Response.Builder = response.newBuilder().request(original)

        if (setAcceptEncoding &&
            "gzip".equals(response.header("Content-Encoding"), ignoreCase = true) &&
            response.promisesBody()
        ) {
            response.body?.run {
                val contentEncoding: String? = response.header("Content-Encoding")
                val contentLength: String? = response.header("Content-Length")
                var newContentLength: String? = null

                val gzipSource: Source
                // With no Content-Length on a JSON response, the whole body is decompressed
                // into memory so a length can be reported. This is the decompressed size,
                // e.g. 2 KB of gzip expanding to 10 KB reports 10240.
                if (contentLength == null && enableGzip == true) {
                    val decompressedBytes = Buffer()
                    decompressedBytes.writeAll(GzipSource(source()))
                    newContentLength = decompressedBytes.size.toString()
                    gzipSource = decompressedBytes
                } else {
                    // Streams lazily; the decompressed length stays unknown.
                    gzipSource = GzipSource(source())
                }

                val headers: Headers.Builder = response.headers.newBuilder()
                // The body handed on is no longer gzip, so these headers would mislead downstream
                // readers.
                headers.removeAll("Content-Encoding")
                headers.removeAll("Content-Length")

                if (contentEncoding != null) {
                    headers.add("X-Content-Encoding", contentEncoding)
                }
                if (contentLength != null) {
                    headers.add("X-Content-Length", contentLength)
                }
                if (newContentLength != null) {
                    headers.add("Content-Length", newContentLength)
                }

                newResponse.headers(headers.build())
                val contentType: String? = response.header("Content-Type")

                newResponse.body(
                    RealResponseBody(
                        contentType,
                        newContentLength?.toLongOrNull() ?: -1L,
                        gzipSource.buffer()
                    )
                )
            }
        }
        return newResponse.build()
    }
}
