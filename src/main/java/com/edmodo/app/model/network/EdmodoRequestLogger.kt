/*
 * Records the lifecycle of one EdmodoRequest through debug log lines tagged with the request's
 * hash code, elapsed timing and error reports. The stack trace and start time are captured at
 * construction and can be captured again with resetStackTrace. Timing and error traces therefore
 * refer to the latest start. A random sample of completed requests and successful responses goes
 * to TrackNetwork, and slow or oversized ones are also reported as errors through sendErrorLog.
 */
package com.edmodo.app.model.network

import android.os.SystemClock
import com.edmodo.app.track.TrackNetwork
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import kotlin.math.min
import kotlin.random.Random
import okhttp3.Request
import okhttp3.internal.http2.StreamResetException

class EdmodoRequestLogger(val request: EdmodoRequest<*>) {

    /**
     * The trace is captured here, not when an error occurs, so error reports point to where the
     * request was built or reset instead of where the error surfaced.
     */
    private var stackTrace = Thread.currentThread().stackTrace
    private var startTime = getNowMillis()

    fun resetStackTrace() {
        stackTrace = Thread.currentThread().stackTrace
        startTime = getNowMillis()
    }

    /**
     * When debug logging is enabled, or the error is one of the isLogIgnored types, it goes only
     * to the local log. Otherwise it goes to ExceptionLogUtil with the given mode, which is 2 by
     * default.
     */
    fun sendErrorLog(error: Throwable, mode: Int = 2) {
        val requestLogError = RequestLogNetworkError(error, "from ${request.javaClass.name}")
        requestLogError.stackTrace = createSubStackTrace(stackTrace)
        if(LogUtil.isDebugEnabled() || isLogIgnored(error)) {
            LogUtil.e(requestLogError)
        }else{
            ExceptionLogUtil.log(requestLogError, mode)
        }
    }

    fun logRequestStarted(okHttpRequest: Request) {
        LogUtil.d { "${request.hashCode()} Adding ${okHttpRequest.method} request to queue: ${okHttpRequest.url}" }
    }

    fun logRequestBody(body: Any?) {
        LogUtil.d { "${request.hashCode()} Request Body: $body" }
    }

    fun logResponseResult(successful: Boolean, result: String?) {
        LogUtil.d {
            // Results longer than 3000 characters are cut to their first 3000 plus "...", in the
            // log only.
            val logString = if (result != null && result.length > 3000) "${result.substring(0, 3000)}..." else result
            "${request.hashCode()} Response result: $logString"
        }
        // About one in a thousand successful responses is sampled. Of those, only bodies above
        // 15000 UTF-8 bytes are tracked and reported with mode 1; a null result counts as 0 bytes.
        if (successful && Random.nextDouble(0.0, 1.0) < 0.001) {
            val size = result?.toByteArray()?.size ?: 0
            if (size > 15000) {// When response size over 15KB
                TrackNetwork.ResponseOversize().send(request.javaClass.simpleName, size)
                sendErrorLog(ResponseSizeException("${request.javaClass.simpleName} response size = \"$size b\")"), 1)
            }
        }
    }

    fun logExecuteComplete() {

    }

    fun logRequestComplete() {
        // Uses elapsed realtime since construction or the last resetStackTrace, so wall-clock
        // changes do not affect it.
        val time = getNowMillis() - startTime
        LogUtil.d { "${request.hashCode()} Total time: $time ms" }

        // Requests marked noTimeout are never sampled. For the others, about one in a thousand
        // reports its time, and a time above 30000 ms (for example 31500) also sends a timeout
        // error.
        if (!request.noTimeout && Random.nextDouble(0.0, 1.0) < 0.001) {
            TrackNetwork.Request().send(request.javaClass.simpleName, time)
            if (time > 30000) {
                TrackNetwork.RequestTimeout().send(request.javaClass.simpleName, time)
                sendErrorLog(TimeoutException("${request.javaClass.simpleName} timeout: $time ms"))
            }
        }
    }

    private class ResponseSizeException(message: String) : Exception(message)

    companion object {

        private fun getNowMillis() = SystemClock.elapsedRealtime()

        private fun createSubStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
            // Only the first four frames are checked. The first one whose class name ends in
            // "Request" becomes the top of the trace, and the frames above it are dropped. With no
            // match, the trace of the current sendErrorLog call is used instead.
            for (i in 0 until min(4, stackTrace.size)) {
                val className = stackTrace[i].className
                if (className.endsWith("Request")) {
                    return stackTrace.copyOfRange(i, stackTrace.size)
                }
            }
            return Thread.currentThread().stackTrace
        }

        /**
         * True for server, IO, unknown-host, socket-timeout, stream-reset, SSL and connection
         * errors, which sendErrorLog only writes to the local log.
         */
        fun isLogIgnored(error: Throwable): Boolean {
            return error is ServerNetworkError
                    || error is IONetworkError
                    || error is UnknownHostException
                    || error is SocketTimeoutException
                    || error is StreamResetException
                    || error is SSLException
                    || error is ConnectException
        }
    }
}
