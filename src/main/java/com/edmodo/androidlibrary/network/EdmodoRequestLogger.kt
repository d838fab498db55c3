/*
 * Times and reports one EdmodoRequest, using a call-site stack trace and a start time taken at
 * construction or at the latest resetStackTrace. It debug-logs progress and sends error reports.
 * Response size and total time are each sampled for about one call in a thousand, and only
 * outliers in a sample become tracked events and error logs. Errors matched by isLogIgnored go to
 * the debug log only.
 */
package com.edmodo.androidlibrary.network

import android.os.SystemClock
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.androidlibrary.util.track.TrackNetwork
import com.edmodo.library.core.LogUtil
import okhttp3.Request
import okhttp3.internal.http2.StreamResetException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import kotlin.random.Random

class EdmodoRequestLogger(val request: EdmodoRequest<*>) {

    private var stackTrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
    /**
     * Elapsed realtime is monotonic, so total time is unaffected by wall-clock changes.
     */
    private var startTime = getNowMillis()

    fun resetStackTrace() {
        stackTrace = Thread.currentThread().stackTrace
        startTime = getNowMillis()
    }

    fun sendErrorLog(error: Throwable, mode: Int = 2) {
        val e = NetworkError("from ${request::class.java.name}", error).apply {
            this.stackTrace = createSubStackTrace(this@EdmodoRequestLogger.stackTrace)
        }
        // The check is on the original error, not on the NetworkError wrapper built above.
        if (isLogIgnored(error)) {
            LogUtil.e(e)
        } else {
            ExceptionLogUtil.log(e, mode)
        }
    }

    private class ResponseSizeException(message: String): Exception(message)

    fun logRequestStarted(okHttpRequest: Request) {
        LogUtil.d { "${request.hashCode()} Adding ${okHttpRequest.method} request to queue: ${okHttpRequest.url}" }
    }

    fun logRequestBody(body: Any?) {
        LogUtil.d { "${request.hashCode()} Request Body: $body" }
    }

    fun logResponseResult(successful: Boolean, result: String?) {
        if (successful) {
            if (Random.nextDouble(0.0, 1.0) < 0.001) {
                // Counts the UTF-8 bytes of the text, so a 16,000-byte body is reported and a
                // 15,000-byte one is not.
                val size = result?.toByteArray()?.size ?: 0
                if (size > 15000) {
                    TrackNetwork.ResponseOversize().send(request::class.java.simpleName, size)
                    sendErrorLog(ResponseSizeException(request::class.java.simpleName + " response size = \"" + size + " b\")"), 1)
                }
            }
        }
    }

    fun logRequestComplete() {
        val totalTime = getNowMillis() - startTime
        LogUtil.d { "${request.hashCode()} Total time: $totalTime ms" }

        // Requests flagged noTimeout are never timed against the 30-second limit or tracked.
        if (!request.noTimeout) {
            if (Random.nextDouble(0.0, 1.0) < 0.001) {
                TrackNetwork.Request().send(request::class.java.simpleName, totalTime)
                if (totalTime > 30000) {
                    TrackNetwork.RequestTimeout().send(request::class.java.simpleName, totalTime)
                    sendErrorLog(TimeoutException(request::class.java.simpleName + " timeout: " + totalTime + " ms"))
                }
            }
        }
    }

    fun logExecuteComplete() {
        // Ignore
    }

    companion object {

        private fun getNowMillis(): Long = SystemClock.elapsedRealtime()

        private fun createSubStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
            val num = 4
            // Looks only at the first four frames; if, say, the frame at index 2 belongs to a
            // class whose name ends in Request, the trace from that frame on is kept and the
            // frames above it are dropped.
            for (i in 0 until Math.min(num, stackTrace.size)) {
                val element = stackTrace[i]
                if (element.className.endsWith("Request")) {
                    return stackTrace.copyOfRange(i, stackTrace.size)
                }
            }
            // With no match, the trace is of the thread calling sendErrorLog now, not of the one
            // that built the logger.
            return Thread.currentThread().stackTrace
        }

        fun isLogIgnored(error: Throwable): Boolean {
            return error is NetworkError && error.networkResponse != null ||
                error is UnknownHostException || error is SocketTimeoutException ||
                error is StreamResetException || error is SSLException || error is ConnectException
        }
    }
}
