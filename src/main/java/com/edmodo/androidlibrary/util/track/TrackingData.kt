/*
 * Collects the properties of one tracking event and turns them into two shapes: a nested map in
 * the internal format described below, and one or more flat Firebase rows under a single event
 * name. Callers chain the put methods, which all write into the shared properties map and return
 * this, then call toInternalMap, toFirebaseMaps or toFirebaseBundles. Both outputs merge in a
 * DefaultTrackingProperties snapshot taken when the object is built, and its values override any
 * user property with the same key. List values fan out into one Firebase row per element, while
 * scalar values repeat on every row.
 */
package com.edmodo.androidlibrary.util.track

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import java.io.Serializable
import java.util.Locale

/*
 * Internal format:
 * {
 *   create_at: Long,
 *   platform: String,
 *   context: String,           // "android" when not provided or blank
 *   product_group: String,
 *   visual_element: String,
 *   tracking_action: String,
 *   properties: {
 *     KEY1: VALUE1
 *     KEY2: VALUE2
 *     ...
 *     user_id, user_type, locale, platform, app_version
 *   }
 * }
 */

open class TrackingData protected constructor(
    private val productGroup: String,
    private val visualElement: String,
    private val trackingAction: String,
    private val firebaseEventName: String) {

    /**
     * Built once along with the object, so create_at records the construction time in whole
     * seconds, and user, locale and app version are the values current at that moment, not when
     * the event is sent.
     */
    private val defaultProperties: DefaultTrackingProperties? =
            DefaultTrackingProperties()
    val properties = mutableMapOf<String, Serializable>()
    var trackInternal = true

    fun putInt(key: String, value: Int): TrackingData {
        properties[key] = value
        return this
    }

    fun putLong(key: String, value: Long): TrackingData {
        properties[key] = value
        return this
    }

    fun putDouble(key: String, value: Double): TrackingData {
        properties[key] = value
        return this
    }

    fun putString(key: String, value: String?): TrackingData {
        // A null value is stored as an empty string, so the key is still present in both outputs.
        properties[key] = value ?: ""
        return this
    }

    fun putStringList(key: String, value: List<String>?): TrackingData {
        // A null list becomes an empty list and null elements are dropped; an empty list still
        // counts as one Firebase row but writes no column for this key.
        properties[key] = value.orNotNullList()
        return this
    }

    fun putLongList(key: String, value: List<Long>?): TrackingData {
        properties[key] = value.orNotNullList()
        return this
    }

    fun putValueListForCount(): TrackingData {
        // Stores the one-element list [1], so Firebase row 0 gets value = 1 and value_index = 1;
        // when another list is longer, the later rows have no value key.
        properties["value"] =
                arrayListOf(1)
        return this
    }

    fun putBoolean(key: String, value: Boolean): TrackingData {
        properties[key] = value
        return this
    }

    open fun toInternalMap(): Map<String, Any> {
        val trackingMap = mutableMapOf<String, Any>()
        defaultProperties?.let {
            trackingMap["create_at"] = it.createAt
            trackingMap["platform"] = it.platform
        }
        // context is lifted to the top level and defaults to "android" when it is absent or blank,
        // so " " becomes "android"; the copy below removes it so it does not appear twice.
        trackingMap["context"] =
            properties["context"]?.toString()?.takeIf { !it.isBlank() } ?: "android"
        trackingMap["product_group"] = productGroup
        trackingMap["visual_element"] = visualElement
        trackingMap["tracking_action"] = trackingAction
        val propertyMap = properties.toMutableMap()
        propertyMap.remove("context")
        // Defaults are written after the caller's properties, so a caller key named user_id,
        // locale or platform is overwritten.
        defaultProperties?.let {
            propertyMap["user_id"] = it.userId
            propertyMap["user_type"] = it.userType
            propertyMap["locale"] = it.locale
            propertyMap["platform"] = it.platform
            propertyMap["app_version"] = it.appVersion
        }
        trackingMap["properties"] = propertyMap
        return trackingMap
    }

    /**
     * Turns each row from toFirebaseMaps into a Bundle, keeping the row order and the event name.
     */
    fun toFirebaseBundles(): Pair<String, List<Bundle>> {
        val (eventName, maps) = toFirebaseMaps()
        val bundles = maps.map { properties ->
            Bundle().also { bundle ->
                properties.forEach {
                    bundle.putAny(it.key, it.value)
                }
            }
        }
        return eventName to bundles
    }

    fun toFirebaseMaps(): Pair<String, Array<out Map<String, Any?>>> {
        // For every list, need to generate a row of firebase record,
        // Take the maxSize of those lists, It will be the count of firebase records
        val traceTimes = properties.values.filterIsInstance<List<Any>>().map { maxOf(it.size, 1) }
                .max() ?: 1
        // Type erasure makes the filter above match every List value. For example, {ids=[5,7,9],
        // page="home"} gives traceTimes 3 and three rows: ids=5 with ids_index=1, ids=7 with
        // ids_index=2 and ids=9 with ids_index=3, each with page=home.
        val firebaseProperties = Array(traceTimes) {
            linkedMapOf<String, Any?>()
        }

        properties.forEach { (key, value) ->
            when (value) {
                is List<*> -> {
                    // Element i goes only to row i, with a 1-based <key>_index column; a list
                    // shorter than traceTimes leaves the later rows without this key.
                    value.forEachIndexed { index, item ->
                        firebaseProperties[index]["${key}_index"] =
                                index + 1
                        firebaseProperties[index][key] = item
                    }
                }
                else -> {
                    // Scalar values are copied onto every row.
                    for (i in 0 until traceTimes) {
                        firebaseProperties[i][key] = value
                    }
                }
            }
        }

        for (prop in firebaseProperties) {
            // Default values are added to each row after the properties and override equal keys;
            // unlike toInternalMap, create_at sits inside each row.
            defaultProperties?.let { defaultProps ->
                prop["create_at"] = defaultProps.createAt
                prop["user_id"] = defaultProps.userId
                prop["user_type"] = defaultProps.userType
                prop["locale"] = defaultProps.locale
                prop["platform"] = defaultProps.platform
                prop["app_version"] = defaultProps.appVersion
            }
        }

        return firebaseEventName to firebaseProperties
    }

    /**
     * Copies into a new ArrayList, skipping null items; a null receiver yields an empty list.
     */
    private fun <E> List<E>?.orNotNullList() = ArrayList<E>().also { array -> this?.forEach { item -> item?.let { array.add(it) } } }

    /**
     * Int is widened to Long; a type with no branch of its own, such as a List, is stored as its
     * toString text, and null becomes the string "null".
     */
    private fun Bundle.putAny(key: String, any: Any?) {
        when (any) {
            is Int -> putLong(key, any.toLong())
            is Long -> putLong(key, any)
            is Double -> putDouble(key, any)
            is String -> putString(key, any)
            is Boolean -> putBoolean(key, any)
            else -> putString(key, any.toString())
        }
    }

    /**
     * Each default argument is evaluated when the constructor runs; createAt is epoch milliseconds
     * divided by 1000, and locale is lowercased with the English locale so device locale rules do
     * not change the result.
     */
    data class DefaultTrackingProperties internal constructor(
            val createAt: Long = System.currentTimeMillis() / 1000,
            val userId: Long = Session.getCurrentUserId(),
            val userType: String = User.getUserTypeString(Session.getCurrentUserType()),
            val locale: String = (DeviceUtil.getDeviceLanguage() ?: "").toLowerCase(Locale.ENGLISH),
            val platform: String = "android",
            val appVersion: String = AppUtil.getVersionName() ?: "") : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order must match the read order in createFromParcel; reordering either side
         * puts values into the wrong fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(createAt)
            dest.writeLong(userId)
            dest.writeString(userType)
            dest.writeString(locale)
            dest.writeString(platform)
            dest.writeString(appVersion)
        }

        companion object CREATOR : Parcelable.Creator<DefaultTrackingProperties> {
            override fun createFromParcel(parcel: Parcel): DefaultTrackingProperties {
                return DefaultTrackingProperties(parcel.readLong(), parcel.readLong(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<DefaultTrackingProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
