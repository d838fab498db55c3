package com.seltadex.edmodo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class provides handle for the current session
 */
public class Session{

	private static Session mInstance;
	private static Object mLock = new Object();

	/**
	 * Lazily creates the single instance while holding mLock, so concurrent callers get the same
	 * object.
	 */
	public static Session getInstance() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance =	new Session();
			}
			return mInstance;
		}
	}

	/**
	 * Private, so getInstance is the only way to obtain a Session.
	 */
	private Session(){ }

	/**
	 * Logout the current user
	 */
	public void deleteSession(Context context) {
		// An empty token means no session, because isSessionExists compares the token against "".
		// setToken also turns background requests back on here.
		setToken(context, "");
		// Resets the stored posts update time to 0 along with the token.
		AppSettings.setLastUpdate(0L, context);
	}
	
	/**
	 * Checks whether session exists or not
	 * 
	 * @return true if session exists, otherwise false
	 */
	public boolean isSessionExists(Context context) {
		// getToken must not return null, or this throws NullPointerException.
		return !getToken(context).equals("");
	}
	
	/**
	 * Sets the current user name
	 * 
	 * @param userName the login name
	 */
	public void setLoginUserName(Context context, String userName) {
		AppSettings.setUserLoginName(context, userName);
	}

	/**
	 * Get the the current user name
	 * 
	 * @return the login name
	 */
	public String getUserLoginName(Context context) {
		return AppSettings.getUserLoginName(context);
	}

	/**
	 * Sets the current user password
	 * 
	 * @param passwd the login password
	 */
	public void setLoginPassword(Context context, String passwd) {
		AppSettings.setUserLoginPassword(context, passwd);
	}

	/**
	 * Get the the current user password
	 * 
	 * @return the login password
	 */
	public String getLoginPassword(Context context) {
		return AppSettings.getUserLoginPassword(context);
	}
	
	/**
	 * Gets current users session token
	 * 
	 * @return session token
	 */
	public String getToken(Context context) {
		return AppSettings.getToken(context);
	}

	/**
	 * Sets current users session token
	 * 
	 * @param token
	 *            session token
	 */
	public void setToken(Context context, String token) {
		AppSettings.setToken(context, token);
		// Every token change re-enables background requests, including the empty token stored on
		// logout.
		setEnableBackgroundRequests(true, context);
	}
	
	/**
	 * Gets current user ID
	 * 
	 * @return current user ID
	 */
	public int getCurrentUserId(Context context) {
		return AppSettings.getUserId(context);
	}
	
	/**
	 * Sets ID of current user
	 * 
	 * @param id
	 *            ID of current user
	 */
	public void setCurrentUserId(Context context, int id) {
		AppSettings.setUserId(context, id);
	}
	
	/**
	 * Gets current user profile
	 * 
	 * @return current user profile
	 */
	public User getCurrentUser(Context context) {
		Cursor cursor = null;
		try {
			// The selection is built from an int id, so it contains only a number.
			cursor = context.getContentResolver().query(DataProvider.Users.CONTENT_URI,
					DatabaseUtil.Projections.USER_PROJECTION,
					"_id=" + getCurrentUserId(context),
					null,
					null);
			
			// Returns null when no row matches the current user id.
			if(cursor.getCount() == 0) {
				return null;
			}
			
			cursor.moveToFirst();
			
			// Reads the first matching row only. The cursor is closed in finally on every path,
			// including the early return.
			return new User(cursor,context);
		} finally {
			if(cursor != null ) {
				cursor.close();
			}
		}
	}

	/**
	 * Gets user's school name
	 * 
	 * @return user's school name
	 */
	public String getUserSchool(Context context) {
		return AppSettings.getUserSchool(context);
	}

	/**
	 * Sets user's school name
	 * 
	 * @param school
	 *            user's school name
	 */
	public void setUserSchool(String school, Context context) {
		AppSettings.setUserSchool(school, context);
	}

	/**
	 * Gets user's city
	 * 
	 * @return user's city name
	 */
	public String getUserCity(Context context) {
		return AppSettings.getUserCity(context);
	}

	/**
	 * Sets user's city
	 * 
	 * @param city
	 *            user's city name
	 */
	public void setUserCity(String city, Context context) {
		AppSettings.setUserCity(city, context);
	}

	/**
	 * Gets user's state
	 * 
	 * @return user's state name
	 */
	public String getUserState(Context context) {
		return AppSettings.getUserState(context);
	}

	/**
	 * Sets user's state
	 * 
	 * @param state
	 *            user's state name
	 */
	public void setUserState(String state, Context context) {
		AppSettings.setUserState(state, context);
	}

	/**
	 * Gets user's country
	 * 
	 * @return user's country name
	 */
	public String getUserCountry(Context context) {
		return AppSettings.getUserCountry(context);
	}

	/**
	 * Sets user's country name
	 * 
	 * @param country
	 *            user's country name
	 */
	public void setUserCountry(String country, Context context) {
		AppSettings.setUserCountry(country, context);
	}

	/**
	 * Gets user avatar path
	 * 
	 * @return user avatar path
	 */
	public String getUserAvatarPath(Context context) {
		return AppSettings.getUserAvatarPath(context);
	}

	/**
	 * Sets user avatar path
	 * 
	 * @param url
	 *            user avatar path
	 */
	public void setUserAvatarPath(String url, Context context) {
		AppSettings.setUserAvatarPath(url, context);
	}

	/**
	 * Save user avatar
	 * 
	 * @param data
	 *            user avatar
	 */
	public void setUserAvatar(byte[] data, Context context) {
		FileUtil.saveAvatar(data, context);
	}

	/**
	 * Get user avatar
	 * 
	 * @return user avatar
	 */
	public Bitmap getUserAvatar(Context context) {
		return FileUtil.getAvatar(context);
	}

	/**
	 * Removes only the saved avatar file. The stored settings stay unchanged.
	 */
	public void deleteLocalProfile(Context context) {
		FileUtil.deleteAvatar(context);
	}

	/**
	 * Sets downloaded library files
	 * 
	 * @param files
	 *            JSON string with library files
	 */
	public void setLibraryFiles(String files, Context context) {
		AppSettings.setLibraryFiles(files, context);
	}

	/**
	 * Gets downloaded library files
	 * 
	 * @return string with JSON structure for library files
	 */
	public String getLibraryFiles(Context context) {
		return AppSettings.getLibraryFiles(context);
	}

	/**
	 * Sets last received group posts date
	 * 
	 * @param date
	 *            last received group posts date
	 */
	public void setLastPostsUpadte(long date, Context context) {
		AppSettings.setLastUpdate(date, context);
	}

	/**
	 * Gets last receive group posts date
	 * 
	 * @return last received posts date
	 */
	public long getLastPostsUpdate(Context context) {
		return AppSettings.getLastUpdate(context);
	}

	/**
	 * Sets turnin file for assignment. 
	 * 
	 * @param info JSONObject with turnin file info
	 */
	public void setTurninAssignment(JSONObject info, Context context) {
		// Stored as text, and parsed back in getTurninAssignment.
		AppSettings.setTurninAssignment(info.toString(), context);
	}

	/**
	 * Gets turnins assignments
	 * 
	 * @return turnin assignments
	 * @throws JSONException if the stored value is not valid JSON
	 */
	public JSONObject getTurninAssignment(Context context) throws JSONException {
		String object = AppSettings.getTurninAssignment(context);
		// Throws JSONException if the stored text is not a JSON object. This includes the empty
		// string written by deleteTurninAssignment.
		return new JSONObject(object);
	}

	public void deleteTurninAssignment(Context context) {
		// Writes an empty string, which makes a later getTurninAssignment throw JSONException.
		AppSettings.setTurninAssignment("", context);
	}
	
	/**
	 * Whether enable background requests*/
	public void setEnableBackgroundRequests(boolean enable, Context context) {
		AppSettings.setBackgroundRequestsEnable(enable, context);
	}
	
	/**
	 * Should the app enable background updates*/
	public boolean getEnableBackgroundRequests(Context context) {
		return AppSettings.getBackgroundRequestsEnable(context);
	}
}
