package com.edmodo.app.model.network

import android.os.SystemClock

import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.DEFAULT_EXCLUSION_CAUSES
import com.edmodo.library.core.kotlin.findRootCause

import java.util.concurrent.CancellationException

// Interval to send a toast for the exact same text - 1s
private const val NETWORK_EXCEPTION_TOAST_INTERVAL = 1000L

// Used to record the sent toast to avoid duplicates
private val sentToastMap = sortedMapOf<Long, String>()

/**
 * The same handling for callers that name the handler: `NetworkErrorHandler.showToast(error)`.
 */
object NetworkErrorHandler {
    @JvmStatic
    fun showToast(error: Throwable?) {
        // Callbacks receive the error as a platform type; a null one has nothing to show.
        error?.showToast()
    }
}

/**
 * Handles the [Exception] from a network request and shows a user aware [android.widget.Toast]
 */
fun Throwable.showToast() {
    // Cancellation is excluded from the root-cause search so it stops there and stays silent.
    when (val rootCause = findRootCause(
        *DEFAULT_EXCLUSION_CAUSES,
        CancellationException::class.java
    )) {
        is CancellationException,
        is CancelNetworkError -> {
            // Ignore the Exception since it doesn't make sense to the user
        }

        is IgnoredNetworkError -> {
            // Logs the wrapped cause when present, since the wrapper itself says little.
            LogUtil.e(rootCause.cause ?: rootCause) { "ignore network error" }
        }
        is IONetworkError,
        is ServerNetworkError -> {
            showToastWithoutDuplicate(rootCause.localizedMessage)
        }
        is Exception -> {
            // Unexpected exceptions are shown and also logged, unlike known network errors.
            showToastWithoutDuplicate(rootCause.localizedMessage)
            ExceptionLogUtil.log(rootCause)
        }
        else -> {
            // Do not toast error on non exception error
            ExceptionLogUtil.log(rootCause)
        }
    }
}

/**
 * Show toast without duplicate in certain [NETWORK_EXCEPTION_TOAST_INTERVAL]
 */
private fun showToastWithoutDuplicate(message: String?) {
    val currentTime = SystemClock.elapsedRealtime()
    // Lock guards the shared map, since errors may arrive from several threads.
    val shouldShowToast = synchronized(sentToastMap) {
        // Entries older than one second are dropped, e.g. at time 5000 every key below 4000 goes.
        // The keys are copied first so removal does not disturb the view being iterated.
        sentToastMap.headMap(currentTime - NETWORK_EXCEPTION_TOAST_INTERVAL).keys.toLongArray()
            .forEach {
                sentToastMap.remove(it)
            }
        // A null message is never toasted; the same text within the interval is suppressed.
        if (message != null && !sentToastMap.containsValue(message)) {
            sentToastMap.put(currentTime, message)
            true
        } else {
            false
        }
    }
    if (shouldShowToast) {
        ToastUtil.showShort(message)
    } else {
        LogUtil.d { "Skip shown toast: $message" }
    }
}
