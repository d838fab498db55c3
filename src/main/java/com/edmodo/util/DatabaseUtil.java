/*
 * Deletes the app database by name and logs whether the platform reported removing it.
 */
package com.edmodo.util;

import com.edmodo.androidlibrary.util.LogUtil;
import com.seltadex.edmodo.Edmodo;

public class DatabaseUtil {
    private static final String DATABASE_NAME = "edmodo.db";

    public static void deleteDb()
    {
        final boolean result = Edmodo.getInstance().deleteDatabase(DATABASE_NAME);

        LogUtil.d(DatabaseUtil.class, "Database was deleted? " + result);
    }
}
