/*
 * Persists the app's user session and preference values in the shared preferences returned by
 * EdUtils.getPrefs, with one static setter and getter per key. Login name, password and token are
 * passed through CryptoUtil.encryptString before storing and through CryptoUtil.decryptString on
 * read; every other value is stored as given. Each setter opens an editor, writes one key and
 * calls commit(), so writes are applied synchronously and never batched. Getters return a fixed
 * default when the key was never written: an empty string, null, 0 or true, depending on the
 * method.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.EdUtils;

/**
 * Application settings storage.
 */
public class AppSettings {

    /**
     * Preference key names. Values already saved stay under the old string, so renaming a key
     * makes earlier data unreadable by these getters.
     */
    private static final String USER_ID_KEY             = "user_id";

    private static final String USER_LOGIN_NAME_KEY     = "user_name";

    private static final String USER_LOGIN_PASSWORD_KEY = "password";

    private static final String USER_TOKEN              = "token";

    private static final String LAST_USED_TAB_KEY       = "last_used_tab";

    private static final String USER_COUNTRY            = "country";

    private static final String USER_STATE              = "state";

    private static final String USER_CITY               = "city";

    private static final String USER_SCHOOL             = "school";

    /**
     * Stored under the plain key "path" and used only by the avatar path setter and getter.
     */
    private static final String USER_AVATAR_PATH            = "path";

    private static final String LIBRARY_UPDATE_FILES    = "library_files"; 

    private static final String SERVER_PATH             = "server_path"; 

    private static final String LAST_UPDATE             = "last_update";
    
    private static final String SPOTLIGHT_SUMMARY       = "spotlight_summary";
    
    private static final String TURNIN_ASSIGNMENT       = "turnin_assignment";
    
    private static final String BACKGROUND_REQUESTS     = "background_requests";

    /**
     * Encryption runs before the editor is opened. If encryptString throws, the exception is
     * printed, nothing is written and the previously stored name stays.
     */
    public static void setUserLoginName(Context context, String userLoginName) {
        try {
            String encryptedLoginName = CryptoUtil.encryptString(userLoginName);
            Editor editor = EdUtils.getPrefs(context).edit();
            editor.putString(USER_LOGIN_NAME_KEY, encryptedLoginName);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * An empty stored value, including the default for a key never written, is returned as ""
     * without calling decryptString. If decryption throws, the raw stored string is returned
     * instead.
     */
    public static String getUserLoginName(Context context) {
        String result =  EdUtils.getPrefs(context).getString(USER_LOGIN_NAME_KEY, "");
        if(!result.equals("")){
            try {
                result = CryptoUtil.decryptString(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Same flow as the login-name setter: a failure in encryptString leaves the old password in
     * place.
     */
    public static void setUserLoginPassword(Context context, String userLoginPassword) {
        try {
            String encryptedPassword = CryptoUtil.encryptString(userLoginPassword);
            Editor editor = EdUtils.getPrefs(context).edit();
            editor.putString(USER_LOGIN_PASSWORD_KEY, encryptedPassword);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Mirrors getUserLoginName for the password key, including returning the undecrypted stored
     * string when decryptString throws.
     */
    public static String getUserLoginPassword(Context context) {
        String result =  EdUtils.getPrefs(context).getString(USER_LOGIN_PASSWORD_KEY, "");
        if(!result.equals("")){
            try {
                result = CryptoUtil.decryptString(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Written with putInt, so the id must fit in an int; it is stored unencrypted, unlike the
     * credentials.
     */
    public static void setUserId(Context context, int id) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putInt(USER_ID_KEY, id);
        editor.commit();
    }
    
    /**
     * Returns 0 when no id has been saved.
     */
    public static int getUserId(Context context) {
        return EdUtils.getPrefs(context).getInt(USER_ID_KEY, 0);
    }
    
    /**
     * The token is encrypted like the credentials; if encryption throws, no write happens.
     */
    public static void setToken(Context context, String token) {
        try {
            String encryptedToken = CryptoUtil.encryptString(token);
            Editor editor = EdUtils.getPrefs(context).edit();
            editor.putString(USER_TOKEN, encryptedToken);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * An empty string means no token has been stored. A decrypt failure falls back to the raw
     * stored value.
     */
    public static String getToken(Context context) {
        String result =  EdUtils.getPrefs(context).getString(USER_TOKEN, "");
        if(!result.equals("")){
            try {
                result = CryptoUtil.decryptString(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Defaults to tab index 0 until setLastUsedTab has run.
     */
    public static int lastUsedTab(Context context) {
        return EdUtils.getPrefs(context).getInt(LAST_USED_TAB_KEY, 0);
    }
    
    public static void setLastUsedTab(Context context, int index) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putInt(LAST_USED_TAB_KEY, index);
        editor.commit();
    }

    /**
     * Profile setters take the value first and the context second, the reverse of the credential
     * setters; their values are stored unencrypted.
     */
    public static void setUserSchool(String value, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(USER_SCHOOL, value);
        editor.commit();
    }

    public static String getUserSchool(Context context) {
        return EdUtils.getPrefs(context).getString(USER_SCHOOL, "");
    }
    
    public static void setUserCity(String value, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(USER_CITY, value);
        editor.commit();
    }

    public static String getUserCity(Context context) {
        return EdUtils.getPrefs(context).getString(USER_CITY, "");
    }

    public static void setUserState(String value, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(USER_STATE, value);
        editor.commit();
    }
    
    public static String getUserAvatarPath(Context context) {
        return EdUtils.getPrefs(context).getString(USER_AVATAR_PATH, "");
    }
    
    public static void setUserAvatarPath(String url, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(USER_AVATAR_PATH, url);
        editor.commit();
    }

    public static String getUserState(Context context) {
        return EdUtils.getPrefs(context).getString(USER_STATE, "");
    }
    
    public static void setUserCountry(String value, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(USER_COUNTRY, value);
        editor.commit();
    }

    public static String getUserCountry(Context context) {
        return EdUtils.getPrefs(context).getString(USER_COUNTRY, "");
    }

    public static void setLibraryFiles(String value, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(LIBRARY_UPDATE_FILES, value);
        editor.commit();
    }

    public static String getLibraryFiles(Context context) {
        return EdUtils.getPrefs(context).getString(LIBRARY_UPDATE_FILES, "");
    }

    public static void setServerPath(String value, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(SERVER_PATH, value);
        editor.commit();
    }

    public static String getServerPath(Context context) {
        return EdUtils.getPrefs(context).getString(SERVER_PATH, "");
    }

    /**
     * putLong takes a primitive, so value is unboxed and must not be null.
     */
    public static void setLastUpdate(Long value, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putLong(LAST_UPDATE, value);
        editor.commit();
    }

    /**
     * Never returns null: the primitive from getLong, which is 0 if unset, is boxed into a Long.
     */
    public static Long getLastUpdate(Context context) {
        return EdUtils.getPrefs(context).getLong(LAST_UPDATE, 0);
    }

    public static void setSpotlightSummary(String spotlightSummary, Context context) {
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(SPOTLIGHT_SUMMARY, spotlightSummary);
        editor.commit();
    }

    /**
     * Unlike the profile getters, this defaults to null rather than an empty string, so callers
     * can tell an unset summary from a stored empty one.
     */
    public static String getSpotlightSummary(Context context) {
        return EdUtils.getPrefs(context).getString(SPOTLIGHT_SUMMARY, null);
    }

    public static void setTurninAssignment(String assignment, Context context){
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putString(TURNIN_ASSIGNMENT, assignment);
        editor.commit();
    }
    
    /**
     * Returns null when nothing is stored, following the same convention as getSpotlightSummary.
     */
    public static String getTurninAssignment(Context context){
        return EdUtils.getPrefs(context).getString(TURNIN_ASSIGNMENT, null);
    }
    
    public static void setBackgroundRequestsEnable(boolean b, Context context){
        Editor editor = EdUtils.getPrefs(context).edit();
        editor.putBoolean(BACKGROUND_REQUESTS, b);
        editor.commit();
    }

    /**
     * Defaults to true, so background requests stay enabled until
     * setBackgroundRequestsEnable(false, ...) is called.
     */
    public static boolean getBackgroundRequestsEnable(Context context) {
        return EdUtils.getPrefs(context).getBoolean(BACKGROUND_REQUESTS, true);
    }

}
