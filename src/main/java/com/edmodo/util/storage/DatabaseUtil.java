/*
 * Deletes the app's SQLite database file through the application context and logs whether the
 * delete succeeded.
 */
package com.edmodo.util.storage;

import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;

public class DatabaseUtil
{
	private static final String DATABASE_NAME = "edmodo.db";

	/**
	 * Removes the current SQLiteDatabase.
	 */
	public static void deleteDb()
	{
		Class clazz = DatabaseUtil.class;
		boolean wasDeleted = Edmodo.getInstance().deleteDatabase(DATABASE_NAME);
		LogUtil.d(clazz, "Database was deleted? " + wasDeleted);
	}

}
