package com.edmodo.androidlibrary.util

import android.os.Build

import kotlin.jvm.JvmStatic

// Compare SDK version with current version
object SdkVersionUtil {
    @JvmStatic
    fun isEqualsOrLater(sdkVersion: Int): Boolean {
        // True when the running device is at this API level or newer.
        return Build.VERSION.SDK_INT >= sdkVersion
    }

    @JvmStatic
    fun isEqualsOrLaterP(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P    // API 28 (android P)
    }
}
