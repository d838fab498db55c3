package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics (crash reporting), which no registry serves. Crash reporting is not
 * rebuilt: an exception reported here is written to the Android log only.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
