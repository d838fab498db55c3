/*
 * Turns a caught exception into a toast for the user. A NetworkError wrapper is first replaced by
 * its cause. Timeouts, connection failures and other I/O errors map to fixed string resources, and
 * any other exception shows its own message. Network toasts go through a shared handler that drops
 * whatever is still pending, so a burst of failures shows only the last one.
 */
@file:JvmName("NetworkErrorHandler")

package com.edmodo.androidlibrary.network

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.DeviceNetworkUtil
import com.edmodo.app.util.ToastUtil
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Delay in milliseconds before a network toast appears, which leaves a later failure time to
 * replace it.
 */
private const val NETWORK_EXCEPTION_TOAST_INTERVAL = 1500L

/**
 * Network error may be wrapped by other Exception
 */
private fun Exception.withoutNetworkErrorWrap() =
    this.run {
        val cause = this.cause
        if (this is NetworkError && cause is Exception && cause != this) {
            cause
        } else {
            this
        }
    }

fun Exception.showErrorToast() {
    val throwable = this.withoutNetworkErrorWrap()

    // Both of the branches above this catch-all are IOException subclasses, so the IOException
    // branch must stay after them or it would catch them first.
    when (throwable) {
        is SocketTimeoutException -> {
            networkToast(R.string.tips_request_timeout)
        }
        is ConnectException, is UnknownHostException -> {
            if (DeviceNetworkUtil.isNetworkAvalible(BaseEdmodoContext.getInstance())) {
                networkToast(R.string.tips_network_unstable)
            } else {
                networkToast(R.string.tips_no_internet)
            }
        }
        is IOException -> {
            networkToast(R.string.tips_network_unstable)
        }
        else -> {
            // Uses this.message, not the unwrapped cause, so a wrapped error that is not an I/O
            // error shows the wrapper's message.
            ToastUtil.showShort(this.message)
        }
    }
}


private fun networkToast(toastMessage: Int) {

    val handler = BaseEdmodoContext.getInstance().clearBeforeUseHandler
    handler.removeCallbacksAndMessages(null)
    val task = Runnable { ToastUtil.showLong(toastMessage) }
    handler.postDelayed(task, NETWORK_EXCEPTION_TOAST_INTERVAL)
}

/**
 * Is the network error unauthorized? Check error code 401
 */
fun NetworkError?.isUnauthorized() =
    this != null && this.networkResponse != null && this.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
