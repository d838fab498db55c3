package com.edmodo.app.track

import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Events are sent one after another, off the calling thread, in the order they were sent.
 */
private val trackingExecutor: Executor = Executors.newSingleThreadExecutor()

/**
 * Puts the event's properties with [block], then sends it.
 */
@JvmName("sendData")
fun <T : ITrackingData> send(data: T, block: T.() -> Unit) {
    data.block()
    data.send()
}

fun <T : ITrackingData> T.send(block: T.() -> Unit) = send(this, block)

/**
 * Sends the event: to the internal tracking API (unless [ITrackingData.trackInternal] is off) and
 * to the analytics log. A failure is reported, never thrown to the caller.
 */
fun ITrackingData.send() {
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
    if (Session.getCurrentUserId() > 0L || SharedPref.get(SharedPrefKey.FIREBASE_TRACK_USER_ID) == 0L) {
        return
    }
    Edmodo.getInstance().tracker.setUserId(DeviceUtil.getAppUniqueId())
    SharedPref.set(SharedPrefKey.FIREBASE_TRACK_USER_ID, 0L)
}

/**
 * A signed-in user is tracked by their id (the tracked id is stored, so that
 * [setAnonymousPropertiesIfNeeded] switches back once nobody is signed in); events carry the user
 * type themselves.
 */
fun saveUserProperties(userId: Long, userType: Int) {
    Edmodo.getInstance().tracker.setUserId(userId.toString())
    SharedPref.set(SharedPrefKey.FIREBASE_TRACK_USER_ID, userId)
    LogUtil.d { "Track user: ${PROPERTY.USER_ID}=$userId, ${PROPERTY.USER_TYPE}=${User.getUserTypeString(userType)}" }
}
