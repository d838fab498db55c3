/*
 * Defines the common error type that requests report, and maps any Throwable onto it. Transport
 * failures become IONetworkError with a code chosen by exception class, SDK exceptions get their
 * own subtypes, and anything else is wrapped as UnknownNetworkError.
 */
package com.edmodo.app.model.network

import com.edmodo.network.NeedLoginException
import com.edmodo.network.ServerException
import com.edmodo.network.WrongThreadException

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import okhttp3.internal.http2.StreamResetException

/**
 * The error every request reports to its callback: a status code, plus the cause and message of
 * the failure it stands for.
 */
abstract class NetworkError(cause: Throwable? = null, message: String? = null) : Exception(message, cause) {

    abstract val statusCode: Int
}

/**
 * Branch order matters: each specific exception here is an IOException, so it must come before the
 * IOException branch or it would get STATUS_CODE_OTHER_IO_ERROR.
 */
fun Throwable.toNetworkError(): NetworkError = when (this) {
    is NetworkError -> {
        // Already converted, so it is returned as is and mapping twice does no harm.
        this
    }
    // IO Exceptions
    is UnknownHostException -> {
        IONetworkError(STATUS_CODE_UNKNOWN_HOST, this)
    }
    is SocketTimeoutException -> {
        IONetworkError(STATUS_CODE_SOCKET_TIMEOUT, this)
    }
    is StreamResetException -> {
        IONetworkError(STATUS_CODE_STREAM_RESET, this)
    }
    is SSLException -> {
        IONetworkError(STATUS_CODE_SSL_ERROR, this)
    }
    is ConnectException -> {
        IONetworkError(STATUS_CODE_CONNECT_ERROR, this)
    }
    is IOException -> {
        IONetworkError(STATUS_CODE_OTHER_IO_ERROR, this)
    }
    // SDK Custom Exceptions
    is WrongThreadException -> {
        WrongThreadNetworkError(message)
    }
    is NeedLoginException -> {
        NeedLoginNetworkError(message)
    }
    is ServerException -> {
        ServerNetworkError(code, body)
    }
    else -> {
        // Any other Throwable, including Errors, ends up here.
        UnknownNetworkError(this)
    }
}
