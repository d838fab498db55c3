package com.norrador.util;

import android.util.Log;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * the SDK's log, written to the Android log under the tag "ANLog".
 */
public final class ANLog {

    private static final String TAG = "ANLog";

    private ANLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void w(String message, Throwable throwable) {
        Log.w(TAG, String.valueOf(message), throwable);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
