/*
 * Copies a fixed set of values from the legacy preferences file into the current one, renaming
 * some keys, then moves a stored user record into Session and clears the legacy file. A single
 * lazily created instance holds both SharedPreferences handles. executeMigration drives the work:
 * getKeysToMigrate supplies one KeyValueInfo per key, whose type constant picks the typed getter
 * and setter and whose default is written whenever the old file lacks the key. The order of
 * copying, special cases and clearing matters because the user record is read from the old file.
 */
package com.edmodo.androidlibrary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of methods to migrate shared preferences from keys used by older
 * versions. The old shared preferences file is called
 * "parents_preference_v1", and the new file is "MainPreferences".
 */
public class SharedPrefsMigration {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static SharedPrefsMigration sInstance;

    private static final String OLD_PARENTS_SHARED_PREFS_FILE_NAME =
            "parents_preference_v1";

    private static final String NEW_SHARED_PREFS_FILE_NAME =
            "MainPreferences";

    private SharedPreferences mOldSharedPrefs;
    private SharedPreferences mNewSharedPrefs;

    @NonNull
    public static SharedPrefsMigration getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new SharedPrefsMigration(context);
        }
        return sInstance;
    }

    private SharedPrefsMigration(@NonNull Context context) {
        mOldSharedPrefs = context.getSharedPreferences(
                OLD_PARENTS_SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        mNewSharedPrefs = context.getSharedPreferences(
                NEW_SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Execute the migration from the old shared preferences file to the new.
     * Extracts all keys and types from the values corresponding to those keys,
     * saves them to the new shared preferences file, and clears the
     * old shared preferences file.
     */
    public void executeMigration() {
        // A value is written to the new file for every entry, even when the old key is absent, in
        // which case the default is stored; for example, a missing pref_app_rater_on becomes true.
        // Running this again after the old file is cleared therefore overwrites each migrated new
        // key with its default, such as an empty one_api_access_token.
        List<KeyValueInfo> keysToMigrate = getKeysToMigrate();
        SharedPreferences.Editor newPrefsEditor = mNewSharedPrefs.edit();

        for (KeyValueInfo keyValueInfo : keysToMigrate) {
            switch (keyValueInfo.getType()) {
                case KeyValueInfo.TYPE_INT:
                    // getDefaultValue returns Object here because KeyValueInfo is used as a raw
                    // type, and the (int) cast unboxes an Integer. An entry whose default does not
                    // match its type constant, such as TYPE_LONG with -1 instead of -1L, fails
                    // with ClassCastException.
                    newPrefsEditor.putInt(
                            keyValueInfo.getNewKey(),
                            mOldSharedPrefs.getInt(keyValueInfo.getOldKey(),
                                    (int) keyValueInfo.getDefaultValue()));
                    break;
                case KeyValueInfo.TYPE_STRING:
                    newPrefsEditor.putString(
                            keyValueInfo.getNewKey(),
                            mOldSharedPrefs.getString(keyValueInfo.getOldKey(),
                                    (String) keyValueInfo.getDefaultValue()));
                    break;
                case KeyValueInfo.TYPE_BOOLEAN:
                    newPrefsEditor.putBoolean(
                            keyValueInfo.getNewKey(),
                            mOldSharedPrefs.getBoolean(keyValueInfo.getOldKey(),
                                    (boolean) keyValueInfo.getDefaultValue()));
                    break;
                case KeyValueInfo.TYPE_LONG:
                    newPrefsEditor.putLong(
                            keyValueInfo.getNewKey(),
                            mOldSharedPrefs.getLong(keyValueInfo.getOldKey(),
                                    (long) keyValueInfo.getDefaultValue()));
                    break;
                // An unknown type is logged and only that key is skipped; the loop continues with
                // the rest.
                default:
                    ExceptionLogUtil.log(new IllegalArgumentException(
                            "Unexpected KeyValueInfo type: "
                                    + keyValueInfo.getType()));
            }
        }

        // All copied values are committed together with one asynchronous apply. The old file is
        // still untouched at this point.
        newPrefsEditor.apply();

        migrateSpecialCases();

        // Clear old prefs, needs to happen AFTER reading old user pref
        // that's used in migrateSpecialCases
        mOldSharedPrefs.edit().clear().apply();
    }

    @NonNull
    private List<KeyValueInfo> getKeysToMigrate() {
        // Each entry gives type, old key, new key and default, in that order. Keys such as
        // access_token, refresh_token and expires_in are renamed; the rest keep their names.
        List<KeyValueInfo> keysToBeMigrated = new ArrayList<KeyValueInfo>();

        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_INT,
                "pref_launch_count",
                "pref_launch_count",
                0));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_INT,
                "pref_app_version",
                "stored_version_code",
                0));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_BOOLEAN,
                "pref_app_rater_on",
                "pref_app_rater_on",
               true));
        // Long.MAX_VALUE is the value written when the old file has no reminder time.
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_LONG,
                "pref_reminder_time",
                "pref_reminder_time",
                Long.MAX_VALUE));
        // The default is evaluated each time this list is built, so a device whose old file lacks
        // app_instance_id gets a newly generated id written to the new file.
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "app_instance_id",
                "app_instance_id",
                DeviceUtil.generateUniqueUUID()));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_BOOLEAN,
                "waterboy_registered",
                "waterboy_registered",
                false));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_LONG,
                "access_token_last_updated_at",
                "one_api_access_token_updated_at",
                -1L));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "access_token",
                "one_api_access_token",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "ads_audience_type",
                "ads_audience_type",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "ads_country",
                "ads_country",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "ads_district",
                "ads_district",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "ads_grades",
                "ads_grades",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "ads_subjects",
                "ads_subjects",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "class_list_ad_unit_id",
                "class_list_ad_unit_id",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "code",
                "code",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "android-parent-due",
                "android-parent-due",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "messages_ad_unit_id",
                "messages_ad_unit_id",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "notifications_ad_unit_id",
                "notifications_ad_unit_id",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "refresh_token",
                "one_api_refresh_token",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "setup_url",
                "setup_url",
                ""));
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_STRING,
                "stream_ad_unit_id",
                "stream_ad_unit_id",
                ""));
        // Stored as an int, so the -1 default is an Integer, unlike the long -1L used for the
        // token timestamp.
        keysToBeMigrated.add(new KeyValueInfo(KeyValueInfo.TYPE_INT,
                "expires_in",
                "one_api_access_token_expires_in",
                -1));

        return keysToBeMigrated;
    }

    /**
     * The user entry is not copied as a plain value: its JSON is parsed into a User and saved
     * through Session. The empty-string default makes an absent entry skip both steps.
     */
    private void migrateSpecialCases() {
        String userJson = mOldSharedPrefs
                .getString("user", "");
        if (!Check.isNullOrEmpty(userJson)) {
            User user = JsonUtil.fromJson(userJson, User.class);
            Session.saveCurrentUser(user);
        }
    }

    /**
     * A private class that stores all necessary information to migrate
     * each key from the old shared preferences file to the new.
     */
    private static class KeyValueInfo<T> {
        /**
         * Dictates the type of the variable to be obtained
         */
        static final int TYPE_INT = 1;
        static final int TYPE_STRING = 2;
        static final int TYPE_BOOLEAN = 3;
        static final int TYPE_LONG = 4;

        /**
         * mType must be one of the TYPE_ constants for executeMigration to copy the entry.
         * mDefaultValue must be boxed as the matching type: Integer, String, Boolean or Long.
         */
        private int mType;
        private String mOldKey;
        private String mNewKey;
        private T mDefaultValue;

        KeyValueInfo(
                int type,
                @NonNull String oldKey,
                @NonNull String newKey,
                @NonNull T defaultValue) {
            mType = type;
            mOldKey = oldKey;
            mNewKey = newKey;
            mDefaultValue = defaultValue;
        }

        int getType() {
            return mType;
        }

        @NonNull
        String getOldKey() {
            return mOldKey;
        }

        @NonNull
        String getNewKey() {
            return mNewKey;
        }

        @NonNull
        T getDefaultValue() {
            return mDefaultValue;
        }
    }
}
