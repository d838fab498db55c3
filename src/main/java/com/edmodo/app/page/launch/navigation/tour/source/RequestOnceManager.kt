package com.edmodo.app.page.launch.navigation.tour.source

import com.edmodo.app.model.Session
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

/**
 * Manager to use a specific Deferred for a certain key.
 * This should be used for request once feature to prevent same API call being made from the different section or duplicate ongoing API call.
 */
object RequestOnceManager {

    const val TOUR_STEP_REQUEST = "tour_step_request"

    //All the deferred responses.
    private val deferredMap = mutableMapOf<String, Deferred<Any?>?>()
    //All possible data fetching implementation

    private val builderMap = mutableMapOf<String, suspend () -> Deferred<Any?>>(TOUR_STEP_REQUEST to { asyncIO { TourDataSource.fetchSteps() } })

    /**
     * @param key request to use.
     * @param forceRequest need a new request anyway. This will return the new deferred value and overwrite previous one.
     */
    suspend fun <T> request(key: String, forceRequest: Boolean = false, mapWithUser: Boolean = true): T? {

        LogUtil.d { "request:$key force:$forceRequest mapWithUser:$mapWithUser" }
        val mappedKey = mapDeferredKey(key, mapWithUser)
        val deferred =
                if (!forceRequest) {
                    deferredMap[mappedKey] ?: synchronized(deferredMap) {
                        // Double-checked under the lock so concurrent callers share one Deferred;
                        // a null builder result is stored too, so an unknown key keeps returning
                        // null.
                        deferredMap[mappedKey] ?: runBlocking { builderMap[key]?.invoke() }.apply { deferredMap[mappedKey] = this }
                    }
                } else {
                    synchronized(deferredMap) {
                        // Replaces any stored Deferred without cancelling it; earlier awaiters
                        // still get the old result.
                        runBlocking { deferredMap[mappedKey] = builderMap[key]?.invoke() }
                    }
                    deferredMap[mappedKey]
                }
        // A failed fetch stays cached and rethrows on every later call until forceRequest replaces
        // it.
        val resultData = deferred?.await()
        LogUtil.d { "request once $key: $resultData" }
        @Suppress("UNCHECKED_CAST")
        return resultData as? T
    }

    /**
     * Map deferred to a different key depends on user.
     */
    private fun mapDeferredKey(key: String, mapWithUser: Boolean = false): String {
        // With mapWithUser, each user id gets its own cached Deferred, so one user's result is
        // never returned for another.
        return if (mapWithUser) "$key-${Session.getCurrentUserId()}" else key
    }
}
