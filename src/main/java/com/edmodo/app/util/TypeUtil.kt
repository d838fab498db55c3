package com.edmodo.app.util

import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus
import com.edmodo.app.model.datastructure.recipients.User

/**
 * Conversions between collection shapes, e.g. to keep a map in a Bundle as two parallel lists.
 */
object TypeUtil {

    /**
     * The number of a quiz submission's status text, as [QuizSubmissionStatus.getStatusInt] gives
     * it (the older org.json parsers of the library store the number).
     */
    @JvmStatic
    fun getQuizSubmissionStatus(status: String?): Int = QuizSubmissionStatus.getStatusInt(status)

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

    /**
     * @return the SQL/JSON form of a boolean: 1 for true, 0 for false.
     */
    @JvmStatic
    fun convertToSqlBoolean(value: Boolean): Int = if (value) 1 else 0

    /**
     * @return true for any value other than 0 (the SQL/JSON form of a boolean).
     */
    @JvmStatic
    fun convertFromSqlBoolean(value: Int): Boolean = value != 0
}
