/*
 * Declares a key-value settings store in which each getter has a one-argument form that supplies a
 * default of empty string, false, 0, 0L or an empty set.
 */
package com.edmodo.androidlibrary.util

interface SharedPref {
    /**
     * The return type is non-null even though the default may be null, so handling a null default
     * is left to the implementation.
     */
    fun getString(key: String, defValue: String?): String
    fun getString(key: String) = getString(key, "")
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun getBoolean(key: String) = getBoolean(key, false)
    fun getInt(key: String, defValue: Int): Int
    fun getInt(key: String) = getInt(key, 0)
    fun getLong(key: String, defValue: Long): Long
    fun getLong(key: String) = getLong(key, 0L)
    fun getStringSet(key: String, defValue: Set<String>?): Set<String>
    fun getStringSet(key: String) = getStringSet(key, emptySet())
    fun putString(key: String, value: String?)
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putStringSet(key: String, value: Set<String>?)
    fun remove(key: String)
    fun removeAll()
}
