package com.edmodo.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.edmodo.androidlibrary.BaseEdmodoContext;

/**
 * Preferences kept per user (such as the kinds of notification a user subscribes to), one
 * preferences file for each user id, beside the app's own preferences
 * ({@link com.edmodo.util.SharedPrefUtil}).
 */
public final class SharedPrefUtil {

    private static final String USER_PREFS_NAME_PREFIX = "edmodo_user_";

    private SharedPrefUtil() {
    }

    /**
     * @return the preferences of the user with this id
     */
    public static SharedPreferences getUserPreferences(int userId) {
        return BaseEdmodoContext.getInstance().getSharedPreferences(
                USER_PREFS_NAME_PREFIX + userId, Context.MODE_PRIVATE);
    }

    /**
     * @return an editor of the app's own preferences
     */
    public static SharedPreferences.Editor getEditor() {
        return com.edmodo.util.SharedPrefUtil.getEditor();
    }
}
