/*
 * Moves settings from an old, unencrypted preferences file into newer preference files obtained by
 * number, then empties the old file. The user id is copied first on its own. Each old entry is
 * then routed by key: a fixed list of keys goes to file 22, a few keys are renamed or reformatted,
 * and everything else goes to file 21. After the old file is cleared, the remember-login flag and
 * saved login are read from files 11 and 21, written to file 12 under new keys, and removed from
 * their old places. The private put helper writes a value by its runtime type.
 */
package com.edmodo.app.model

import android.content.Context
import com.edmodo.app.model.pref.SharedPrefFile
import com.edmodo.app.model.pref.getSharedPrefFile
import com.edmodo.library.core.LogUtil
import org.json.JSONObject

/**
 * Migrates the old shared preferences file named 'MainPreferences' into the new shared preference files.
 */
object SharedPrefsMigration {

    private const val NEW_SHARED_PREFS_FILE_NAME = "MainPreferences"

    fun executeMigration(context: Context) {
        // read from old one, non encryption shared preferences file
        val oldSharedPrefsFile = context.getSharedPreferences(
            NEW_SHARED_PREFS_FILE_NAME,
            Context.MODE_PRIVATE
        )

        // copy user id from old shared preferences file
        val newRemoteDataSharedPrefs = getSharedPrefFile(21)
        // getInt throws if the key holds a non-Int value; the catch logs it so the rest of the
        // migration still runs.
        try {
            val oldUserId = oldSharedPrefsFile.getInt("user_id", 0)
            // Ids of zero or below, including the missing-key default of 0, are not copied.
            if (oldUserId > 0) {
                newRemoteDataSharedPrefs.putLong("user_id", oldUserId.toLong())
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }

        // copy all old shared preferences to new one
        val newDataFilePrefs = getSharedPrefFile(22)
        val keys = oldSharedPrefsFile.all ?: emptyMap<String, Any>()
        for ((key, value) in keys) {
            // Each entry has its own try, so one bad value is logged and skipped without stopping
            // the others.
            try {
                when (key) {
                    "account_created_with_school_prompt_dialog",
                    "discover_something_new_prompt_dialog",
                    "pref_first_launch_time",
                    "pref_reminder_time",
                    "pref_launch_count",
                    "pref_app_rater_on",
                    "first_zoom_event_created",
                    "showing_task_creation_intro",
                    "showing_settings_intro",
                    "finish_onboarding_by_mobile_app" -> {
                        put(newDataFilePrefs, key, value)
                    }

                    // there are some old data format changes.
                    "user_id" -> {
                        newRemoteDataSharedPrefs.putLong(key, (value as? Number)?.toLong() ?: 0L)
                    }

                    "user_user_type_id" -> {
                        put(newRemoteDataSharedPrefs, "user_type", value)
                    }

                    "search_keyword" -> {
                        // remove old list data structure
                        if (value is String) {
                            if (value.isNotEmpty()) {
                                // The old value is a JSON object holding a keywords array, and
                                // only the array is kept, so {"keywords":["math"]} is stored as
                                // ["math"]. Malformed JSON throws and is logged by the catch
                                // below.
                                val savedSearchKeywords = JSONObject(value).optJSONArray("keywords")
                                if (savedSearchKeywords != null && savedSearchKeywords.length() > 0) {
                                    newRemoteDataSharedPrefs.putString(key, savedSearchKeywords.toString())
                                }
                            }
                        }
                    }

                    else -> {
                        put(newRemoteDataSharedPrefs, key, value)
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        }

        // clear old file
        oldSharedPrefsFile.edit().clear().apply()

        val faEncryptedSharedPrefs = getSharedPrefFile(11)

        // The flag counts as set if either file has it.
        val oldRememberUserLoginBool = faEncryptedSharedPrefs.getBoolean(
            "flag_remember_user_login",
            false
        ) || newRemoteDataSharedPrefs.getBoolean(
            "flag_remember_user_login",
            false
        )
        val oldRememberedLogin = faEncryptedSharedPrefs.getString("remembered_login", "")

        val rememberUserNameSharedPrefs = getSharedPrefFile(12)
        rememberUserNameSharedPrefs.putBoolean("flag_remember_username", oldRememberUserLoginBool)
        if (oldRememberUserLoginBool && oldRememberedLogin.isNotEmpty()) {
            rememberUserNameSharedPrefs.putString("last_input_username", oldRememberedLogin)
        }

        faEncryptedSharedPrefs.remove("flag_remember_user_login")
        newRemoteDataSharedPrefs.remove("flag_remember_user_login")
        faEncryptedSharedPrefs.remove("remembered_login")
    }

    private fun put(
        newWrapper: SharedPrefFile,
        key: String,
        value: Any?
    ) {
        // Values of any other type, such as Float or null, are not written.
        when (value) {
            is Int -> newWrapper.putInt(key, value)
            is Long -> newWrapper.putLong(key, value)
            is Boolean -> newWrapper.putBoolean(key, value)
            is String -> newWrapper.putString(key, value)
            is Set<*> -> newWrapper.putStringSet(key, value.map { it.toString() }.toSet())
        }
    }
}
