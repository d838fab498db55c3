/*
 * Wraps one named, private SharedPreferences file of the app context behind the SharedPref
 * interface. Each call looks the file up again through base. Each write opens its own editor and
 * commits with apply, so writes are not batched and return before reaching disk.
 */
package com.edmodo.androidlibrary.util

import android.content.Context
import android.content.SharedPreferences

import com.edmodo.androidlibrary.BaseEdmodoContext

internal class SharedPrefImpl(private val fileName: String) : SharedPref {

    /**
     * Looked up on every access rather than cached, so BaseEdmodoContext.getInstance() has to
     * return a usable context before the first read or write.
     */
    private val base: SharedPreferences
        get() = BaseEdmodoContext.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
            base.getBoolean(key, defValue)

    override fun putBoolean(key: String, value: Boolean) =
            base.edit().putBoolean(key, value).apply()

    override fun getInt(key: String, defValue: Int): Int =
            base.getInt(key, defValue)

    override fun putInt(key: String, value: Int) =
            base.edit().putInt(key, value).apply()

    override fun getLong(key: String, defValue: Long): Long =
            base.getLong(key, defValue)

    override fun putLong(key: String, value: Long) =
            base.edit().putLong(key, value).apply()

    /**
     * A missing key with a null default yields null from SharedPreferences, which is turned into
     * the empty string so callers never see null.
     */
    override fun getString(key: String, defValue: String?): String =
            base.getString(key, defValue) ?: ""

    override fun putString(key: String, value: String?) =
            base.edit().putString(key, value).apply()

    /**
     * Same null handling as getString: a missing key with a null default gives an empty set.
     */
    override fun getStringSet(key: String, defValue: Set<String>?): Set<String> =
        base.getStringSet(key, defValue) ?: setOf()

    override fun putStringSet(key: String, value: Set<String>?) =
        base.edit().putStringSet(key, value).apply()

    override fun remove(key: String) =
            base.edit().remove(key).apply()

    /**
     * clear() empties only this one file; other preference files are untouched.
     */
    override fun removeAll() =
            base.edit().clear().apply()
}
