/*
 * Maps integer file constants to named preference files and wraps each one in a SharedPrefFile
 * backed by plain or encrypted SharedPreferences. getSharedPrefFile picks the file name and
 * encryption flag. SharedPrefFile.getOrCreate then returns a cached instance for that name,
 * building the underlying preferences on first use with the application instance as context. Each
 * write uses its own editor and apply(), so the value is visible to reads at once while the disk
 * write happens in the background.
 */
package com.edmodo.app.model.pref

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import java.util.concurrent.ConcurrentHashMap

const val GLOBAL_FILE = 11
const val ENCRYPTED_GLOBAL_FILE = 12
const val ENCRYPTED_USER_FILE = 21
const val NOT_CLEARED_USER_FILE = 22
const val AB_TEST_FILE = 31
const val NOT_CLEARED_AB_TEST_FILE = 32

fun getSharedPrefFile(fileType: Int): SharedPrefFile {
    // Any unrecognised constant falls through to the per-user file.
    return when(fileType) {
        GLOBAL_FILE -> SharedPrefFile.getOrCreate("GlobalPreferences")
        ENCRYPTED_GLOBAL_FILE -> SharedPrefFile.getOrCreate("EncryptedGlobalPreferences", true)
        ENCRYPTED_USER_FILE -> SharedPrefFile.getOrCreate("EncryptedMainPreferences", true)
        // The current user id is appended, so each user gets a separate file, for example id 42
        // gives "UserPreferences42".
        NOT_CLEARED_USER_FILE -> SharedPrefFile.getOrCreate("UserPreferences" + Session.getCurrentUserId())
        AB_TEST_FILE -> SharedPrefFile.getOrCreate("ABTestPreferences")
        NOT_CLEARED_AB_TEST_FILE -> SharedPrefFile.getOrCreate("GlobalABTestPreferences")
        else -> getSharedPrefFile(NOT_CLEARED_USER_FILE) // default
    }
}

internal fun createBaseSharedPreferences(context: Context, fileName: String, isEncrypted: Boolean):
        SharedPreferences {
    return if (isEncrypted) {
        // Key names are encrypted with deterministic AES256_SIV so the same name always finds its
        // stored entry, while values use AES256_GCM.
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            context,
            fileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } else {
        // MODE_PRIVATE restricts the file to this app.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}

/**
 * The constructor is private, so instances come only from getOrCreate; the context is kept to
 * detect a changed application instance.
 */
class SharedPrefFile private constructor(
    private val base: SharedPreferences,
    private val context: Context
) {

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return base.getBoolean(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        base.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return base.getInt(key, defValue)
    }

    fun putInt(key: String, value: Int) {
        base.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return base.getLong(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        base.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defValue: String?): String {
        // An absent key with a null default comes back as "" instead of null.
        return base.getString(key, defValue) ?: ""
    }

    fun putString(key: String, value: String?) {
        base.edit().putString(key, value).apply()
    }

    fun getStringSet(key: String, defValue: Set<String>?): Set<String> {
        return base.getStringSet(key, defValue) ?: emptySet()
    }

    fun putStringSet(key: String, value: Set<String>?) {
        base.edit().putStringSet(key, value).apply()
    }

    fun remove(key: String) {
        base.edit().remove(key).apply()
    }

    fun removeAll() {
        base.edit().clear().apply()
    }

    companion object {
        /**
         * Entries are keyed by file name alone; getSharedPrefFile always passes the same
         * encryption flag for a given name.
         */
        private val prefFileCache = ConcurrentHashMap<String, SharedPrefFile>()

        fun getOrCreate(fileName: String, isEncrypted: Boolean = false): SharedPrefFile {
            val appContext = Edmodo.getInstance()

            // fast path: avoid the lock if already exists in cache
            val cached = prefFileCache[fileName]
            // An entry built for a different application context counts as a miss and is rebuilt
            // below.
            if (cached != null && cached.context == appContext) {
                return cached
            }

            // The second lookup under the lock stops two threads that both missed from each
            // building an instance.
            synchronized(prefFileCache) {
                // Check again under the lock.
                val cached = prefFileCache[fileName]
                if (cached != null && cached.context == appContext) {
                    return cached
                }
                // instantiate and add file to cache if not exists
                val basePref = createBaseSharedPreferences(appContext, fileName, isEncrypted)
                val newPref = SharedPrefFile(basePref, appContext)
                // This replaces any stale entry left from a previous context.
                prefFileCache[fileName] = newPref
                return newPref
            }
        }
    }
}
