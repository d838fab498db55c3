/*
 * Sends a caught throwable to Crashlytics as a non-fatal report.
 */
package com.edmodo.util;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUtil {
    public static void logException(Throwable t) {
        Crashlytics.logException(t);
    }
}
