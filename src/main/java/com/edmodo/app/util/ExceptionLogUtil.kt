package com.edmodo.app.util

import com.edmodo.app.Edmodo
import com.edmodo.library.core.LogUtil
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports handled exceptions: they are written to the log and sent to Crashlytics, which keeps
 * them as non-fatal reports.
 */
object ExceptionLogUtil {

    /** Only a line in the Crashlytics log of the next report, no report of its own. */
    const val MODE_BREADCRUMB = 1

    /** A non-fatal Crashlytics report. */
    const val MODE_NON_FATAL = 2

    @JvmStatic
    @JvmOverloads
    fun log(throwable: Throwable, mode: Int = MODE_NON_FATAL) {
        LogUtil.e(throwable)
        // Crashlytics only works once Firebase is set up for the app with its Crashlytics component.
        val crashlytics = FirebaseApp.getApps(Edmodo.getInstance()).firstOrNull()
            ?.get(FirebaseCrashlytics::class.java) ?: return
        when (mode) {
            MODE_BREADCRUMB -> crashlytics.log(throwable.toString())
            else -> crashlytics.recordException(throwable)
        }
    }
}
