package com.edmodo.app.track

import android.os.Bundle

/**
 * A tracking event: its properties are put one by one, then it is sent (see TrackingSend.kt) to the
 * internal tracking API as [toInternalMap] and to analytics as [toFirebaseBundles].
 */
interface ITrackingData {

    /** Whether the event also goes to the internal tracking API. */
    var trackInternal: Boolean

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun putDouble(key: String, value: Double)

    fun putString(key: String, value: String?)

    fun putStringList(key: String, value: List<String>?)

    fun putLongList(key: String, value: List<Long>?)

    fun putValueListForCount()

    fun putBoolean(key: String, value: Boolean)

    fun toInternalMap(): Map<String, Any>

    /**
     * @return the analytics event name and one bundle per event to log.
     */
    fun toFirebaseBundles(): Pair<String, List<Bundle>>
}
