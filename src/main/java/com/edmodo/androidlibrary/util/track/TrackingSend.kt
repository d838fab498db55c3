@file:JvmName("TrackingSendKt")

package com.edmodo.androidlibrary.util.track

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.util.SharedPrefUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Events are sent one after another, off the calling thread, in the order they were sent.
 */
private val trackingExecutor: Executor = Executors.newSingleThreadExecutor()

/**
 * Sends the event: to the internal tracking API (unless [TrackingData.trackInternal] is off) and
 * to the analytics log. A failure is reported, never thrown to the caller.
 */
fun TrackingData.send() {
    val internalMap = if (trackInternal) toInternalMap() else null
    val (eventName, bundles) = toFirebaseBundles()
    trackingExecutor.execute(CatchExceptionRunnable {
        bundles.forEach { bundle -> LogUtil.d { "Track $eventName: $bundle" } }
        internalMap?.let { OneAPI.app.tracking(it) }
    })
}

/**
 * Once nobody is signed in, events are tracked for this install instead of the last user: the
 * tracked user id (0 for anonymous) is stored so this runs once per sign-out.
 */
fun setAnonymousPropertiesIfNeeded() {
    val key = SharedPrefUtil.SharedPrefsKey.FIREBASE_TRACK_USER_ID
    if (Session.getCurrentUserId() > 0L || SharedPrefUtil.getLong(key, -1L) == 0L) {
        return
    }
    BaseEdmodoContext.getInstance().tracker.userId = "0"
    SharedPrefUtil.putLong(key, 0L)
}

/**
 * A signed-in user is tracked by their id (the tracked id is stored, so that
 * [setAnonymousPropertiesIfNeeded] switches back once nobody is signed in).
 */
fun saveUserProperties(userId: Long, userType: Int) {
    BaseEdmodoContext.getInstance().tracker.userId = userId.toString()
    SharedPrefUtil.putLong(SharedPrefUtil.SharedPrefsKey.FIREBASE_TRACK_USER_ID, userId)
    LogUtil.d { "Track user: user_id=$userId, user_type=${User.getUserTypeString(userType)}" }
}

/**
 * Sends [data] (the same as `data.send()`), for senders whose own `send` takes other arguments.
 */
@JvmName("sendData")
fun send(data: TrackingData) = data.send()
