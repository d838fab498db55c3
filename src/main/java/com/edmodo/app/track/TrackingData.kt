/*
 * Holds one analytics event: four fixed identifiers, an optional snapshot of user and app
 * defaults, and an ordered property map filled through the put methods. toInternalMap renders
 * these as a header of identifiers and lifted keys with the rest nested beneath. toFirebaseMaps
 * flattens list values into several parallel maps, and toFirebaseBundles turns those maps into
 * Bundles.
 */
package com.edmodo.app.track

import android.os.Bundle
import android.os.Parcelable
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import kotlinx.android.parcel.Parcelize
import java.io.Serializable
import java.util.Locale

open class TrackingData private constructor(
        private val productGroup: String,
        private val visualElement: String,
        private val trackingAction: String,
        private val firebaseEventName: String,
        private val defaultProperties: DefaultTrackingProperties?,
        val properties: MutableMap<String, Serializable>,
        final override var trackInternal: Boolean = true
) : ITrackingData {

    /**
     * Keys listed here are lifted out of the nested properties into the top level of the internal
     * map, and subclasses may override this to add more.
     */
    protected open fun getInternalTopProperties(): List<String> = listOf(
            "context"
    )

    /**
     * Builds a fresh DefaultTrackingProperties, so the timestamp and session user are captured
     * when the event object is created, not when it is sent.
     */
    protected constructor(
            productGroup: String,
            visualElement: String,
            trackingAction: String,
            firebaseEventName: String
    ) : this(productGroup, visualElement, trackingAction, firebaseEventName, DefaultTrackingProperties(),
            LinkedHashMap<String, Serializable>())

    /**
     * A null value here means neither output gets the create_at, user, locale, platform or
     * app_version fields.
     */
    protected constructor(
            productGroup: String,
            visualElement: String,
            trackingAction: String,
            firebaseEventName: String,
            defaultProperties: DefaultTrackingProperties?
    ) : this(productGroup, visualElement, trackingAction, firebaseEventName, defaultProperties,
            LinkedHashMap<String, Serializable>())

    final override fun putInt(key: String, value: Int) {
        properties[key] = value
    }

    final override fun putLong(key: String, value: Long) {
        properties[key] = value
    }

    final override fun putDouble(key: String, value: Double) {
        properties[key] = value
    }

    /**
     * Null is stored as an empty string because the map only holds non-null Serializable values.
     */
    final override fun putString(key: String, value: String?) {
        properties[key] = value ?: ""
    }

    /**
     * Null becomes an empty list and null elements are dropped, and the ArrayList result is
     * Serializable.
     */
    final override fun putStringList(key: String, value: List<String>?) {
        properties[key] = value.orNotNullList()
    }

    final override fun putLongList(key: String, value: List<Long>?) {
        properties[key] = value.orNotNullList()
    }

    /**
     * This one-element list makes toFirebaseMaps emit value_index 1 and value 1 in the first map.
     */
    final override fun putValueListForCount() {
        properties["value"] = arrayListOf(1)
    }

    final override fun putBoolean(key: String, value: Boolean) {
        properties[key] = value
    }

    /**
     * Example: context "class" and count 3 give top-level product_group, visual_element,
     * tracking_action, create_at, platform and context "class", with properties holding count 3
     * plus the user fields; the event name is left out.
     */
    final override fun toInternalMap(): Map<String, Any> {
        val property: MutableMap<String, Any> = LinkedHashMap()

        property["product_group"] = productGroup
        property["visual_element"] = visualElement
        property["tracking_action"] = trackingAction

        defaultProperties?.let {
            property["create_at"] = it.createAt
            property["platform"] = it.platform
        }

        getInternalTopProperties().forEach { key ->
            properties[key]?.let { value ->
                property[key] = value
            }
        }

        // Only a missing context gets the android fallback, so an empty string stored by
        // putString(null) counts as present.
        if (properties["context"] == null) {
            property["context"] = "android"
        }

        val p = LinkedHashMap(properties)
        getInternalTopProperties().forEach { key ->
            p.remove(key)
        }

        defaultProperties?.let {
            p["user_id"] = it.userId
            p["user_type"] = it.userType
            p["locale"] = it.locale
            p["platform"] = it.platform
            p["app_version"] = it.appVersion
        }
        property["properties"] = p
        return property
    }

    /**
     * Each flattened map becomes one Bundle, and all of them share the event name, so a list
     * property yields one Bundle per element.
     */
    final override fun toFirebaseBundles(): Pair<String, List<Bundle>> {
        val (name, maps) = toFirebaseMaps()
        val bundles = maps.map { property ->
            Bundle().also { bundle ->
                property.forEach { (key, value) ->
                    bundle.putAny(key, value)
                }
            }
        }
        return Pair(name, bundles)
    }

    fun toFirebaseMaps(): Pair<String, Array<out Map<String, Any?>>> {
        val lists = properties.map { it.value }.filterIsInstance(List::class.java)
        // The map count is the length of the longest list, where an empty list counts as 1 and
        // having no lists gives 1; lists of sizes 2 and 3 give 3 maps.
        val setSize = lists.map { Math.max(it.size, 1) }.maxOrNull() ?: 1
        val maps = Array(setSize) { LinkedHashMap<String, Any?>() }

        for ((key, value) in properties) {
            if (value is List<*>) {
                // Element i goes into map i with a 1-based key_index, so ids [5, 7] put ids 5 and
                // ids_index 1 in map 0 and ids 7 and ids_index 2 in map 1; shorter lists leave
                // later maps without that key.
                value.forEachIndexed { index, element ->
                    with (maps[index]) {
                        put(key + "_index", index + 1)
                        put(key, element)
                    }
                }
            } else {
                // Scalar values are repeated in every map.
                for (i in 0 until setSize) {
                    with (maps[i]) {
                        put(key, value)
                    }
                }
            }
        }

        // defaultPropertiesを全てのマップに使う。
        maps.forEach {  property ->
            defaultProperties?.let {
                property["create_at"] = it.createAt
                property["user_id"] = it.userId
                property["user_type"] = it.userType
                property["locale"] = it.locale
                property["platform"] = it.platform
                property["app_version"] = it.appVersion
            }
        }

        return Pair(firebaseEventName, maps)
    }

    /**
     * Always returns a new list, which is empty when the receiver is null.
     */
    private fun <E : Any> List<E?>?.orNotNullList(): ArrayList<E> {
        val list = ArrayList<E>()
        if (this != null) {
            for (element in this) {
                if (element != null) {
                    list.add(element)
                }
            }
        }
        return list
    }

    /**
     * Ints are widened to Long, and any other unmatched type is stored as its toString text.
     */
    private fun Bundle.putAny(key: String, value: Any?) {
        when (value) {
            is Int -> this.putLong(key, value.toLong())
            is Long -> this.putLong(key, value)
            is Double -> this.putDouble(key, value)
            is String -> this.putString(key, value)
            is Boolean -> this.putBoolean(key, value)
            else -> this.putString(key, value.toString())
        }
    }

    /**
     * Each default is evaluated when an instance is built: createAt is in Unix seconds, locale is
     * lowercased with Locale.ENGLISH so the result does not depend on the device locale, and a
     * missing language or version becomes an empty string.
     */
    @Parcelize
    data class DefaultTrackingProperties(
            val createAt: Long = System.currentTimeMillis() / 1000,
            val userId: Long = Session.getCurrentUserId(),
            val userType: String = User.getUserTypeString(Session.getCurrentUserType()),
            val locale: String = (DeviceUtil.getDeviceLanguage() ?: "").toLowerCase(Locale.ENGLISH),
            val platform: String = "android",
            val appVersion: String = AppUtil.getVersionName() ?: ""
    ) : Parcelable
}
