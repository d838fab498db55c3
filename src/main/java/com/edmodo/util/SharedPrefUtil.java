package com.edmodo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.edmodo.androidlibrary.BaseEdmodoContext;

import java.util.Set;

/**
 * The app's own preferences (the session's user, its tokens and flags), read and written by
 * {@link com.edmodo.Session}: one preferences file of the application context.
 */
public final class SharedPrefUtil {

    private static final String PREFS_NAME = "edmodo_session";

    private SharedPrefUtil() {
    }

    private static SharedPreferences getPreferences() {
        return BaseEdmodoContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return getPreferences().getStringSet(key, defValues);
    }
}
