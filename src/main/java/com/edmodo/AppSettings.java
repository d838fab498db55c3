package com.edmodo;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.edmodo.util.SharedPrefUtil;
import com.edmodo.util.system.AppUtil;

import java.util.Arrays;

/**
 * The app's own settings that its activities and the debug screen read (written from their
 * callers): the app version that ran last on this device, and, for the debug screen, the servers
 * (environments) the app can talk to and which one the session is on.
 */
public class AppSettings {

    private static final String STORED_APP_VERSION_CODE = "stored_app_version_code";
    private static final String NEW_USER_EXPERIENCE = "new_user_experience";

    private AppSettings() {
    }

    /** The version code stored by the last {@link #updateStoredAppVersionCode()}; 0 if none. */
    public static int getStoredAppVersionCode() {
        return SharedPrefUtil.getInt(STORED_APP_VERSION_CODE, 0);
    }

    /** Stores the version code of the running app. */
    public static void updateStoredAppVersionCode() {
        SharedPrefUtil.getEditor().putInt(STORED_APP_VERSION_CODE, AppUtil.getVersionCode()).apply();
    }

    /** The server of the OneAPI requests (see com.edmodo.network.OneAPIRequest): the environment's server path. */
    public static String getOneApiServerPath() {
        return com.edmodo.androidlibrary.settings.AppSettings.getServerPath();
    }

    /** The OneAPI client id of the current environment. */
    public static String getOneApiClientId() {
        return com.edmodo.androidlibrary.settings.AppSettings.getOneApiClientId();
    }

    /** The client id of the Snapshot service. */
    public static String getSnapshotClientId() {
        return com.edmodo.androidlibrary.settings.AppSettings.getSnapshotClientId();
    }

    /**
     * Whether the login goes on to the new user experience (the setting of that name in the app's
     * preferences; off unless set).
     */
    public static boolean getNewUserExperience(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NEW_USER_EXPERIENCE, false);
    }

    /** The servers (environments) the debug screen offers. */
    public static String[] getDebugServerPathArray() {
        return com.edmodo.androidlibrary.settings.AppSettings.getDebugEdmodoEnvArray();
    }

    /** The server (environment) picked in the debug settings; the current one until one is picked. */
    public static String getSelectedDebugServerPath() {
        return com.edmodo.androidlibrary.settings.AppSettings.getSelectedDebugEdmodoEnv();
    }

    /** Puts the session on the production or the development server type, after the server picked. */
    public static void setServerTypeInSession(String serverPath) {
        boolean isProduction = Arrays.asList(
                com.edmodo.app.application.env.AppSettings.PROD_ENV_ARRAY).contains(serverPath);
        Session.setServerType(isProduction ? Session.SERVER_TYPE_PROD : Session.SERVER_TYPE_DEV);
    }
}
