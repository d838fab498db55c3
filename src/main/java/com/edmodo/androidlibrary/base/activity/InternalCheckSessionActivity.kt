/*
 * On creation, checks off the main thread whether a session exists and logs an
 * IllegalStateException when it does not and the activity class lacks the Guest annotation; the
 * activity itself keeps running.
 */
package com.edmodo.androidlibrary.base.activity

import android.annotation.SuppressLint
import android.os.Bundle

import com.edmodo.androidlibrary.Session
import com.edmodo.app.base.activity
import com.edmodo.androidlibrary.network.base.Guest
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchIO

/**
 * Logs an error when an activity without @Guest is created while there is no valid session.
 */
@SuppressLint("Registered")
abstract class InternalCheckSessionActivity : InternalCheckBundleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchIO {
            // A missing refresh token, a user id of zero or below, or a user type of 0 each counts
            // as no session.
            if (!Session.hasRefreshToken() ||
                Session.getCurrentUserId() <= 0 ||
                Session.getCurrentUserType() == 0) {
                if (activity.javaClass.getAnnotation(Guest::class.java) == null) {
                    ExceptionLogUtil.log(IllegalStateException("${activity.javaClass.name} cannot be used without login and @Guest"))
                }
            }
        }
    }
}
