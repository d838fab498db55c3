/*
 * Wraps a lambda as a Runnable that catches whatever it throws, printing and logging it rather
 * than rethrowing.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.androidlibrary.network.EdmodoRequestLogger
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.LogUtil

internal class CatchExceptionRunnable(val runnable: () -> Unit) : Runnable {
    override fun run() {
        try {
            runnable()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Throwables that EdmodoRequestLogger marks as ignored go only to LogUtil; others are
            // reported wrapped in TrackingException.
            if (EdmodoRequestLogger.isLogIgnored(throwable)) {
                LogUtil.e(throwable)
            } else {
                ExceptionLogUtil.log(TrackingException(throwable))
            }
        }
    }
}
