/*
 * Compares the device's Android API level with a given level, or with Android P (API 28).
 */
package com.edmodo.app.util

import android.os.Build

object SdkVersionUtil {
    @JvmStatic
    fun isEqualsOrLater(sdkVersion: Int)
            = Build.VERSION.SDK_INT >= sdkVersion

    @JvmStatic
    fun isEqualsOrLaterP()
            = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
