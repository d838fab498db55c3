/*
 * In debug builds, turns on StrictMode disk read and write logging for the main thread, then
 * checks the stored session in a coroutine. If the session is incomplete and the activity class
 * carries no @Guest annotation, it logs an IllegalStateException. It only logs: the activity still
 * opens and is neither finished nor redirected.
 */
package com.edmodo.app.base.activity

import android.os.Bundle
import android.os.StrictMode
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.network.http.Guest

/**
 * Enables StrictMode disk checks in debug builds and logs an error when an activity without
 * the Guest annotation is opened without a valid session.
 */
abstract class InternalCheckSessionActivity : InternalCheckBundleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (LogUtil.isDebugEnabled()) {
            // Set before super.onCreate so that disk access during creation is also reported;
            // penaltyLog only writes to the log and never stops the app.
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                    .penaltyLog().build()
            )
        }

        super.onCreate(savedInstanceState)

        // Started with launchIO instead of inline, so onCreate does not wait for the session
        // check.
        launchIO {
            // The session counts as invalid if any one part fails: there is no refresh token, the
            // user id is 0 or negative, or the user type is unknown.
            if (!Session.hasRefreshToken()
                || Session.getCurrentUserId() <= 0
                || Session.getCurrentUserType() == User.TYPE_UNKNOWN
            ) {
                // The annotation is looked up on the class returned by
                // ActivityExtension.getActivity, and the same class name is used in the message.
                if (ActivityExtension.getActivity(this@InternalCheckSessionActivity).javaClass.getAnnotation(
                        Guest::class.java
                    ) == null
                ) {
                    ExceptionLogUtil.log(
                        IllegalStateException(
                            ActivityExtension.getActivity(this@InternalCheckSessionActivity).javaClass.name +
                                " cannot be used without login and @Guest"
                        )
                    )
                }
            }
        }
    }
}
