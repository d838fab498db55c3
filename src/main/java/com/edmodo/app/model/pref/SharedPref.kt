/*
 * Typed front end for reading and writing preferences through PrefKey. Each accessor resolves the
 * key's file constant with getSharedPrefFile and then calls the matching SharedPrefFile getter or
 * setter. When the key carries no default, a zero-like value is used instead. String lists have no
 * native preference type, so they are stored as one JSON array string and parsed back on read. A/B
 * test values skip PrefKey and are routed by key name to one of two files, so that selected keys
 * survive clearAbTestFile.
 */
package com.edmodo.app.model.pref

import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import kotlin.jvm.Throws

object SharedPref {
    @JvmStatic
    operator fun get(key: PrefKey<Boolean>): Boolean {
        // A key without a default reads as false when absent; the Int and Long getters fall back
        // to 0 the same way.
        return getSharedPrefFile(key.file).getBoolean(key.name, key.defValue ?: false)
    }

    @JvmStatic
    operator fun set(key: PrefKey<Boolean>, value: Boolean) {
        getSharedPrefFile(key.file).putBoolean(key.name, value)
    }

    /**
     * PrefKey<T> erases to PrefKey on the JVM, so these overloads need distinct JVM names to avoid
     * clashing signatures, while Kotlin callers still pick one by the key's type argument.
     */
    @JvmStatic
    @JvmName("getInt")
    operator fun get(key: PrefKey<Int>): Int {
        return getSharedPrefFile(key.file).getInt(key.name, key.defValue ?: 0)
    }

    @JvmStatic
    operator fun set(key: PrefKey<Int>, value: Int) {
        getSharedPrefFile(key.file).putInt(key.name, value)
    }

    @JvmStatic
    @JvmName("getLong")
    operator fun get(key: PrefKey<Long>): Long {
        return getSharedPrefFile(key.file).getLong(key.name, key.defValue ?: 0L)
    }

    @JvmStatic
    operator fun set(key: PrefKey<Long>, value: Long) {
        getSharedPrefFile(key.file).putLong(key.name, value)
    }

    @JvmStatic
    @JvmName("getString")
    operator fun get(key: PrefKey<String>): String {
        return getSharedPrefFile(key.file).getString(key.name, key.defValue)
    }

    @JvmStatic
    operator fun set(key: PrefKey<String>, value: String?) {
        getSharedPrefFile(key.file).putString(key.name, value)
    }

    @JvmStatic
    @JvmName("getStringSet")
    operator fun get(key: PrefKey<Set<String>>): Set<String> {
        return getSharedPrefFile(key.file).getStringSet(key.name, key.defValue)
    }

    @JvmStatic
    operator fun set(key: PrefKey<Set<String>>, value: Set<String>?) {
        getSharedPrefFile(key.file).putStringSet(key.name, value)
    }

    @JvmStatic
    @JvmName("getStringList")
    @Throws(JSONException::class)
    operator fun get(key: PrefKey<List<String>>): List<String> {
        // An empty string doubles as the absent marker, so a missing key yields an empty list
        // rather than a JSON parse error.
        val stringListJson = getSharedPrefFile(key.file).getString(key.name, "")
        if (stringListJson.isEmpty()) {
            return emptyList()
        }
        val jsonArray = JSONArray(stringListJson)
        val result = ArrayList<String>(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            // Elements are read back in array order, so a stored ["a","b"] becomes the list "a",
            // "b".
            result.add(jsonArray.optString(i, ""))
        }
        return result
    }

    @JvmStatic
    operator fun set(key: PrefKey<List<String>>, value: List<String>?) {
        // For example, listOf("a","b") is stored as the text ["a","b"]; a null value passes null
        // to putString, which on SharedPreferences removes the key, so the next get returns an
        // empty list.
        val jsonStr = if (value != null) JSONArray(value).toString() else null
        getSharedPrefFile(key.file).putString(key.name, jsonStr)
    }

    @JvmStatic
    fun remove(key: PrefKey<*>) {
        getSharedPrefFile(key.file).remove(key.name)
    }

    @JvmStatic
    fun clearUserFile() {
        // Only the encrypted user file is wiped; the per-user NOT_CLEARED_USER_FILE and the global
        // files keep their entries.
        getSharedPrefFile(ENCRYPTED_USER_FILE).removeAll()
    }

    @JvmStatic
    fun clearAbTestFile() {
        getSharedPrefFile(AB_TEST_FILE).removeAll()
    }

    fun getAbTest(key: String): String {
        // An unset test value reads as an empty string.
        return getAbTestFile(key).getString(key, "")
    }

    fun setAbTest(key: String, value: String?) {
        getAbTestFile(key).putString(key, value)
    }

    // These tests are kept in a file that clearAbTestFile() does not wipe.
    private fun getAbTestFile(key: String): SharedPrefFile {
        // Only these two exact key names go to the uncleared file; every other key lands in
        // AB_TEST_FILE.
        return if (key == "mobile-routing-plan-a" || key == "mobile-routing") {
            getSharedPrefFile(NOT_CLEARED_AB_TEST_FILE)
        } else {
            getSharedPrefFile(AB_TEST_FILE)
        }
    }
}
