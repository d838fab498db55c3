package com.edmodo.library.core

import android.os.Looper
import android.util.Log

/**
 * Logging of the app and its libraries. Messages are given as lambdas, so they are built only
 * when they are written; debug and info messages only when debug logging is on for [TAG]
 * (`adb shell setprop log.tag.Edmodo DEBUG`), warnings and errors always.
 */
object LogUtil {
    private const val TAG = "Edmodo"

    @JvmStatic
    fun isDebugEnabled(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    /** Logs each message that the main looper dispatches (debug builds: finds slow work on the UI thread). */
    @JvmStatic
    fun enableMainThreadLog() {
        Looper.getMainLooper().setMessageLogging { Log.v(TAG, it) }
    }

    @JvmStatic
    fun toHashcodeString(any: Any?): String =
        if (any == null) "null" else "${any.javaClass.simpleName}@${Integer.toHexString(any.hashCode())}"

    @JvmStatic
    fun d(message: () -> String) {
        if (isDebugEnabled()) Log.d(TAG, message())
    }

    @JvmStatic
    fun i(message: () -> String) {
        if (isDebugEnabled()) Log.i(TAG, message())
    }

    @JvmStatic
    fun w(message: () -> String) {
        Log.w(TAG, message())
    }

    @JvmStatic
    fun w(error: Throwable?) {
        Log.w(TAG, error)
    }

    @JvmStatic
    fun e(message: () -> String) {
        Log.e(TAG, message())
    }

    @JvmStatic
    fun e(error: Throwable?) {
        Log.e(TAG, error?.message, error)
    }

    @JvmStatic
    fun e(error: Throwable?, message: () -> String) {
        Log.e(TAG, message(), error)
    }
}
