package com.edmodo.app.util

import com.edmodo.app.model.datastructure.recipients.User

/**
 * Conversions between collection shapes, e.g. to keep a map in a Bundle as two parallel lists.
 */
object TypeUtil {

    /**
     * @return the map of keys[i] to values[i], or null if either list is missing.
     */
    @JvmStatic
    fun <K, V> toMap(keys: List<K>?, values: List<V>?): MutableMap<K, V>? {
        if (keys == null || values == null) {
            return null
        }
        return keys.zip(values).toMap(LinkedHashMap())
    }

    /**
     * @return the map's keys and its values as two lists in the same order.
     */
    @JvmStatic
    fun <K, V> toPair(map: Map<K, V>?): Pair<List<K>?, List<V>?> =
            Pair(map?.keys?.toList(), map?.values?.toList())

    @JvmStatic
    fun getUserIdsArray(users: List<User>?): LongArray =
            users.orEmpty().map { it.id }.toLongArray()
}
