/*
 * Keeps the signed-in session in the app's shared preferences through SharedPrefUtil: the API and
 * Snapshot tokens with their expiry bookkeeping, the current user's profile fields, login-screen
 * and push settings, and tokens for third-party storage. Every method is static, and getters fall
 * back to a fixed default when a key is missing. The signed-in ActiveUser and the remembered login
 * users are stored as Base64 text of Parcel bytes. The ActiveUser is also cached in a static field
 * under the class lock. Sign-out goes through deleteSession, which resets the user and token keys,
 * blanks the session token, drops the stored user and removes WebView cookies; the app instance
 * id, server type, remembered login, push channel and cached login users stay.
 */
package com.edmodo;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.datastructures.ActiveUser;
import com.edmodo.datastructures.LoginCachedUser;
import com.edmodo.datastructures.Profile;
import com.edmodo.datastructures.snapshot.OAuthToken;
import com.edmodo.util.SharedPrefUtil;
import com.seltadex.edmodo.Edmodo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Only sCurrentUser lives in memory; every other value is read from preferences on each call.
 * Because apply() updates the in-memory preferences at once, a getter called right after a setter
 * sees the new value before the disk write finishes.
 */
public class Session {
    /**
     * Values stored under SERVER_TYPE; getServerType returns SERVER_TYPE_PROD when nothing was
     * set.
     */
    public static final int SERVER_TYPE_DEV = 0;
    public static final int SERVER_TYPE_PROD = 1;

    /**
     * Safety margin subtracted from the token lifetime in isAccessTokenExpired, so a token counts
     * as expired 30 seconds before its stated lifetime runs out.
     */
    private static final int ONE_API_EXPIRE_THRESHOLD_IN_SECOND = 30;

    /**
     * Key of the generated per-install id; clearUserPrefs does not write it, so the id survives
     * sign-out.
     */
    private static final String APP_INSTANCE_ID = "app_instance_id";

    /**
     * Keys of the API token pair; the lifetime is kept in seconds and the update time in epoch
     * milliseconds, and the expiry check needs both.
     */
    private static final String ONE_API_ACCESS_TOKEN = "one_api_access_token";
    private static final String ONE_API_REFRESH_TOKEN = "one_api_refresh_token";
    private static final String ONE_API_ACCESS_TOKEN_EXPIRES_IN = "one_api_access_token_expires_in";
    private static final String ONE_API_ACCESS_TOKEN_UPDATED_AT = "one_api_access_token_updated_at";
    private static final String SNAPSHOT_ACCESS_TOKEN = "snapshot_access_token";
    private static final String SNAPSHOT_REFRESH_TOKEN = "snapshot_refresh_token";
    /**
     * Absolute expiry in epoch milliseconds, unlike ONE_API_ACCESS_TOKEN_EXPIRES_IN, which is a
     * lifetime relative to the update time.
     */
    private static final String SNAPSHOT_ACCESS_TOKEN_EXPIRES_AT = "snapshot_access_token_expires_at";

    /**
     * Flat fields of the current user, written by saveCurrentUser and reset by clearUserPrefs; the
     * id is held with putInt/getInt.
     */
    private static final String CURRENT_USER_ID = "user_id";
    private static final String CURRENT_USER_TYPE = "user_user_type_id";
    private static final String CURRENT_USER_USERNAME = "user_username";
    private static final String CURRENT_USER_TITLE = "user_title";
    private static final String CURRENT_USER_FIRST_NAME = "user_first_name";
    private static final String CURRENT_USER_LAST_NAME = "user_last_name";
    private static final String CURRENT_USER_FORMAL_NAME = "user_formal_name";
    private static final String CURRENT_USER_AVATAR_LARGE_URL = "user_avatar_large_url";
    private static final String CURRENT_USER_EMAIL = "user_email";
    private static final String CURRENT_USER_IS_EMAIL_VERIFIED = "email_verified";
    private static final String CURRENT_USER_IS_PREMIUM = "user_is_premium";
    private static final String CURRENT_USER_IS_SYNC_ENABLED = "user_is_sync_enabled";
    private static final String CURRENT_USER_IS_SYNC_MERGED = "is_sync_merged";
    private static final String CURRENT_USER_TIME_ZONE = "user_time_zone";
    private static final String CURRENT_USER_START_LEVEL = "start_level";
    private static final String CURRENT_USER_END_LEVEL = "end_level";
    private static final String CURRENT_USER_CREATED_AT = "created_at";
    private static final String CURRENT_USER_IS_COPPA_VERIFIED = "user_is_coppa_verified";
    private static final String CURRENT_USER_SUBJECTS = "user_subjects";
    private static final String CURRENT_USER_IS_PASSWORD_RESETTABLE = "user_is_password_resettable";
    private static final String CURRENT_USER_IS_MATH_PLAYGROUND_ENABLED = "current_user_is_math_playground_enabled";
    private static final String CURRENT_USER_SCHOOL_NAME = "user_school_name";
    private static final String CURRENT_USER_SCHOOL_AVATAR_URL = "user_school_avatar_url";

    private static final String SERVER_TYPE = "server_type";

    /**
     * Login-screen preferences; clearUserPrefs leaves both alone, so the remembered login outlives
     * deleteSession.
     */
    private static final String FLAG_REMEMBER_USER_LOGIN = "flag_remember_user_login";
    private static final String REMEMBERED_LOGIN = "remembered_login";

    private static final String FLAG_FCM_REGISTERED = "flag_fcm_registered";
    private static final String UNREAD_NOTIFICATION_COUNT = "unread_notification_count";

    private static final String OFFICE365_ACCESS_TOKEN = "office365_access_token";

    private static final String ONEDRIVE_ACCESS_TOKEN = "onedrive_access_token";
    private static final String ONEDRIVE_REFRESH_TOKEN = "onedrive_refresh_token";
    private static final String ONEDRIVE_PERSONAL_ENABLED = "onedrive_personal_enabled";

    /**
     * Each step writes different keys. setCurrentUser(null) also empties the in-memory user, so a
     * later getCurrentUser re-reads preferences, finds the key removed and returns null instead of
     * a stale object.
     */
    public static void deleteSession() {
        clearUserPrefs();
        setToken("");
        setCurrentUser(null);
        clearCookies();
    }

    /**
     * Resets the user- and token-scoped keys in one editor, so a single apply() writes them
     * together. The time zone resets to "UTC" rather than empty. The API lifetime resets to -1,
     * which makes isAccessTokenExpired report true. The token update time, app instance id, server
     * type, login-screen keys, push keys and cached login users are not in this list.
     */
    private static void clearUserPrefs() {
        SharedPrefUtil.getEditor().
                putString(ONE_API_ACCESS_TOKEN, "").
                putString(ONE_API_REFRESH_TOKEN, "").
                putInt(ONE_API_ACCESS_TOKEN_EXPIRES_IN, -1).
                putString(SNAPSHOT_ACCESS_TOKEN, "").
                putString(SNAPSHOT_REFRESH_TOKEN, "").
                putLong(SNAPSHOT_ACCESS_TOKEN_EXPIRES_AT, 0).
                putInt(CURRENT_USER_ID, 0).
                putInt(CURRENT_USER_TYPE, 0).
                putString(CURRENT_USER_USERNAME, "").
                putString(CURRENT_USER_TITLE, "").
                putString(CURRENT_USER_FIRST_NAME, "").
                putString(CURRENT_USER_LAST_NAME, "").
                putString(CURRENT_USER_FORMAL_NAME, "").
                putString(CURRENT_USER_AVATAR_LARGE_URL, "").
                putString(CURRENT_USER_EMAIL, "").
                putBoolean(CURRENT_USER_IS_EMAIL_VERIFIED, false).
                putBoolean(CURRENT_USER_IS_PREMIUM, false).
                putBoolean(CURRENT_USER_IS_SYNC_ENABLED, false).
                putBoolean(CURRENT_USER_IS_SYNC_MERGED, false).
                putString(CURRENT_USER_TIME_ZONE, "UTC").
                putString(CURRENT_USER_START_LEVEL, "").
                putString(CURRENT_USER_END_LEVEL, "").
                putString(CURRENT_USER_CREATED_AT, "").
                putBoolean(CURRENT_USER_IS_COPPA_VERIFIED, false).
                putStringSet(CURRENT_USER_SUBJECTS, new HashSet<String>()).
                putBoolean(CURRENT_USER_IS_PASSWORD_RESETTABLE, false).
                putBoolean(CURRENT_USER_IS_MATH_PLAYGROUND_ENABLED, false).
                putString(CURRENT_USER_SCHOOL_NAME, "").
                putString(CURRENT_USER_SCHOOL_AVATAR_URL, "").
                putBoolean(FLAG_FCM_REGISTERED, false).
                putInt(UNREAD_NOTIFICATION_COUNT, 0).
                putString(OFFICE365_ACCESS_TOKEN, "").
                putString(ONEDRIVE_ACCESS_TOKEN, "").
                putString(ONEDRIVE_REFRESH_TOKEN, "").
                putBoolean(ONEDRIVE_PERSONAL_ENABLED, false).
                apply();
    }

    /**
     * On Lollipop and newer, removal runs asynchronously with no callback, so cookies may linger
     * briefly after this returns. Older releases first create the CookieSyncManager from the
     * application instance and then remove cookies synchronously.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            CookieSyncManager.createInstance(Edmodo.getInstance());
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Creates the id lazily: the first call generates a UUID through DeviceUtil and stores it, and
     * later calls return the stored value, so the id stays the same across calls and sign-outs.
     */
    public static String getAppInstanceId() {
        String id = SharedPrefUtil.getString(APP_INSTANCE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = DeviceUtil.generateUniqueUUID();
            SharedPrefUtil.getEditor().putString(APP_INSTANCE_ID, id).apply();
        }
        return id;
    }

    public static String getAccessToken() {
        return SharedPrefUtil.getString(ONE_API_ACCESS_TOKEN, "");
    }

    /**
     * Null is stored as empty, so getAccessToken does not return null. The call also stamps the
     * current time, which isAccessTokenExpired measures from, so the matching lifetime must be
     * stored with setExpireInSecond for the check to mean anything.
     */
    public static void setAccessToken(String accessToken) {
        if (accessToken == null) {
            accessToken = "";
        }
        SharedPrefUtil.getEditor().putString(ONE_API_ACCESS_TOKEN, accessToken).apply();
        setAccessTokenLastUpdatedAt(System.currentTimeMillis());
    }

    /**
     * True once a refresh token is stored; a cleared or null-set token reads back as empty and
     * gives false.
     */
    public static boolean hasRefreshToken() {
        return !TextUtils.isEmpty(getRefreshToken());
    }

    public static String getRefreshToken() {
        return SharedPrefUtil.getString(ONE_API_REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(String refreshToken) {
        if (refreshToken == null) {
            refreshToken = "";
        }
        SharedPrefUtil.getEditor().putString(ONE_API_REFRESH_TOKEN, refreshToken).apply();
    }

    /**
     * Lifetime in seconds, counted from the last setAccessToken call, not an absolute time.
     */
    public static void setExpireInSecond(int expiresInSeconds) {
        SharedPrefUtil.getEditor().putInt(ONE_API_ACCESS_TOKEN_EXPIRES_IN, expiresInSeconds).apply();
    }

    public static int getExpireInSecond() {
        return SharedPrefUtil.getInt(ONE_API_ACCESS_TOKEN_EXPIRES_IN, -1);
    }

    /**
     * Checks whether the access token is expired or within a threshold of expiring.
     */
    public static boolean isAccessTokenExpired() {
        // With a lifetime of 3600 s the limit is (3600 - 30) * 1000 = 3,570,000 ms, so the token
        // counts as expired 59.5 minutes after setAccessToken. With the default -1 the limit is
        // -31,000 ms and the result is true. The 1000L keeps the product in long.
        return (System.currentTimeMillis()
                - getAccessTokenLastUpdatedAt()) > (getExpireInSecond() - ONE_API_EXPIRE_THRESHOLD_IN_SECOND) * 1000L;
    }

    /**
     * Defaults to -1 when no token was ever stored, which makes the elapsed time about the whole
     * epoch time, larger than any realistic lifetime.
     */
    private static long getAccessTokenLastUpdatedAt() {
        return SharedPrefUtil.getLong(ONE_API_ACCESS_TOKEN_UPDATED_AT, -1);
    }

    private static void setAccessTokenLastUpdatedAt(long time) {
        SharedPrefUtil.getEditor().putLong(ONE_API_ACCESS_TOKEN_UPDATED_AT, time).apply();
    }

    public static String getSnapshotAccessToken() {
        return SharedPrefUtil.getString(SNAPSHOT_ACCESS_TOKEN, "");
    }

    public static void setSnapshotAccessToken(String accessToken) {
        if (accessToken == null) {
            accessToken = "";
        }
        SharedPrefUtil.getEditor().putString(SNAPSHOT_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getSnapshotRefreshToken() {
        return SharedPrefUtil.getString(SNAPSHOT_REFRESH_TOKEN, "");
    }

    public static void setSnapshotRefreshToken(String refreshToken) {
        if (refreshToken == null) {
            refreshToken = "";
        }
        SharedPrefUtil.getEditor().putString(SNAPSHOT_REFRESH_TOKEN, refreshToken).apply();
    }

    /**
     * Compares the stored absolute expiry with now. The default 0 (never set, or reset by
     * clearUserPrefs or by a null OAuth token) gives false.
     */
    public static boolean isSnapshotAccessTokenValid() {
        long snapshotExpiresInDate = SharedPrefUtil.getLong(SNAPSHOT_ACCESS_TOKEN_EXPIRES_AT, 0);
        long nowDate = System.currentTimeMillis();
        return snapshotExpiresInDate > nowDate;
    }

    /**
     * Stores the expiry time computed from the given token lifetime.
     *
     * @param expiresInSec token lifetime in seconds
     */
    public static void setSnapshotAccessTokenExpiresAt(long expiresInSec) {
        // Example: 3600 s gives now + 3,600,000 ms. A zero or negative lifetime puts the expiry at
        // or before now, which isSnapshotAccessTokenValid reads as invalid.
        long tokenPeriodMs = expiresInSec * 1000;
        long expiresAt = System.currentTimeMillis() + tokenPeriodMs;
        SharedPrefUtil.getEditor().putLong(SNAPSHOT_ACCESS_TOKEN_EXPIRES_AT, expiresAt).apply();
    }

    public static int getServerType() {
        return SharedPrefUtil.getInt(SERVER_TYPE, SERVER_TYPE_PROD);
    }

    public static void setServerType(int type) {
        SharedPrefUtil.getEditor().putInt(SERVER_TYPE, type).apply();
    }

    /**
     * Writes every field through one editor and one apply(); a null user writes nothing. Null
     * name, email, avatar and school strings are skipped, so those keys keep their previous
     * values. The time zone, levels and creation date are written even when null, which
     * SharedPreferences treats as removing the key; getUserTimeZone then falls back to UTC.
     */
    public static void saveCurrentUser(User user) {
        if (user != null) {
            SharedPreferences.Editor editor = SharedPrefUtil.getEditor();
            // The long id is narrowed to int because CURRENT_USER_ID is written with putInt and
            // read with getInt.
            editor.putInt(CURRENT_USER_ID, (int) user.getId());
            editor.putInt(CURRENT_USER_TYPE, user.getUserType());
            String s = user.getUserName();
            if (s != null) {
                editor.putString(CURRENT_USER_USERNAME, s);
            }
            s = user.getUserTitle();
            if (s != null) {
                editor.putString(CURRENT_USER_TITLE, s);
            }
            s = user.getFirstName();
            if (s != null) {
                editor.putString(CURRENT_USER_FIRST_NAME, s);
            }
            s = user.getLastName();
            if (s != null) {
                editor.putString(CURRENT_USER_LAST_NAME, s);
            }
            s = user.getFormalName();
            if (s != null) {
                editor.putString(CURRENT_USER_FORMAL_NAME, s);
            }
            s = user.getLargeAvatar();
            if (s != null) {
                editor.putString(CURRENT_USER_AVATAR_LARGE_URL, s);
            }
            s = user.getEmail();
            if (s != null) {
                editor.putString(CURRENT_USER_EMAIL, s);
            }
            editor.putBoolean(CURRENT_USER_IS_EMAIL_VERIFIED, user.isEmailVerified());
            editor.putBoolean(CURRENT_USER_IS_PREMIUM, user.isPremium());
            editor.putBoolean(CURRENT_USER_IS_SYNC_ENABLED, user.isSyncEnabled());
            editor.putBoolean(CURRENT_USER_IS_SYNC_MERGED, user.isSyncMerged());
            editor.putBoolean(CURRENT_USER_IS_PASSWORD_RESETTABLE, user.isPasswordResettable());
            editor.putBoolean(CURRENT_USER_IS_MATH_PLAYGROUND_ENABLED, user.isMathPlaygroundEnabled());
            s = user.getSchoolName();
            if (s != null) {
                editor.putString(CURRENT_USER_SCHOOL_NAME, s);
            }
            s = user.getSchoolAvatarUrl();
            if (s != null) {
                editor.putString(CURRENT_USER_SCHOOL_AVATAR_URL, s);
            }
            editor.putString(CURRENT_USER_TIME_ZONE, user.getTimeZoneId());
            editor.putString(CURRENT_USER_START_LEVEL, user.getStartLevel());
            editor.putString(CURRENT_USER_END_LEVEL, user.getEndLevel());
            editor.putString(CURRENT_USER_CREATED_AT, user.getCreatedAt());
            // Subjects are replaced only when the list is non-null. The set drops duplicates and
            // order, so getCurrentUserSubjects may return them in a different order.
            List<String> subjectEnums = user.getSubjectEnums();
            if (subjectEnums != null) {
                HashSet<String> subjectsSet = new HashSet<>();
                subjectsSet.addAll(subjectEnums);
                editor.putStringSet(CURRENT_USER_SUBJECTS, subjectsSet);
            }
            editor.apply();
        }
    }

    /**
     * Reads the int key and widens it to long; 0 means no id is stored.
     */
    public static long getCurrentUserId() {
        return SharedPrefUtil.getInt(CURRENT_USER_ID, 0);
    }

    public static void setCurrentUserId(long userId) {
        SharedPrefUtil.getEditor().putInt(CURRENT_USER_ID, (int) userId).apply();
    }

    public static int getCurrentUserType() {
        return SharedPrefUtil.getInt(CURRENT_USER_TYPE, 0);
    }

    public static String getCurrentUsername() {
        return SharedPrefUtil.getString(CURRENT_USER_USERNAME, "");
    }

    public static String getCurrentUserFormalName() {
        return SharedPrefUtil.getString(CURRENT_USER_FORMAL_NAME, "");
    }

    public static String getCurrentUserAvatarLargeImageUrl() {
        return SharedPrefUtil.getString(CURRENT_USER_AVATAR_LARGE_URL, "");
    }

    /**
     * Null is ignored rather than clearing the stored URL.
     */
    public static void setCurrentUserAvatarLargeImageUrl(String avatarImageUrl) {
        if (avatarImageUrl != null) {
            SharedPrefUtil.getEditor().putString(CURRENT_USER_AVATAR_LARGE_URL, avatarImageUrl).apply();
        }
    }

    public static String getCurrentUserEmail() {
        return SharedPrefUtil.getString(CURRENT_USER_EMAIL, "");
    }

    public static boolean isCurrentUserEmailVerified() {
        return SharedPrefUtil.getBoolean(CURRENT_USER_IS_EMAIL_VERIFIED, false);
    }

    public static boolean isCurrentUserPremium() {
        return SharedPrefUtil.getBoolean(CURRENT_USER_IS_PREMIUM, false);
    }

    public static void setPremiumEnabled(boolean isPremium) {
        SharedPrefUtil.getEditor().putBoolean(CURRENT_USER_IS_PREMIUM, isPremium).apply();
    }

    public static boolean isCurrentUserSyncEnabled() {
        return SharedPrefUtil.getBoolean(CURRENT_USER_IS_SYNC_ENABLED, false);
    }

    public static String getCurrentUserStartLevel() {
        return SharedPrefUtil.getString(CURRENT_USER_START_LEVEL, "");
    }

    public static String getCurrentUserEndLevel() {
        return SharedPrefUtil.getString(CURRENT_USER_END_LEVEL, "");
    }

    public static String getCurrentUserCreatedAt() {
        return SharedPrefUtil.getString(CURRENT_USER_CREATED_AT, "");
    }

    public static boolean isMathPlaygroundEnabled() {
        return SharedPrefUtil.getBoolean(CURRENT_USER_IS_MATH_PLAYGROUND_ENABLED, false);
    }

    public static String getCurrentUserSchoolName() {
        return SharedPrefUtil.getString(CURRENT_USER_SCHOOL_NAME, "");
    }

    public static String getCurrentUserSchoolAvatarUrl() {
        return SharedPrefUtil.getString(CURRENT_USER_SCHOOL_AVATAR_URL, "");
    }

    public static boolean isCurrentUserCoppaVerified() {
        return SharedPrefUtil.getBoolean(CURRENT_USER_IS_COPPA_VERIFIED, false);
    }

    public static void setCurrentUserCoppaVerified(boolean isVerified) {
        SharedPrefUtil.getEditor().putBoolean(CURRENT_USER_IS_COPPA_VERIFIED, isVerified).apply();
    }

    /**
     * Returns a new list copied from the stored set, empty when no subjects are stored. Its order
     * follows the set's iteration, not the order saveCurrentUser received.
     */
    public static List<String> getCurrentUserSubjects() {
        Set<String> subjectsSet = SharedPrefUtil.getStringSet(CURRENT_USER_SUBJECTS, new HashSet<String>());
        return new ArrayList<>(subjectsSet);
    }

    public static void setUserLoginRemembered(boolean rememberUser) {
        SharedPrefUtil.getEditor().putBoolean(FLAG_REMEMBER_USER_LOGIN, rememberUser).apply();
    }

    /**
     * Defaults to true, so remembering the login stays on until setUserLoginRemembered(false) is
     * called.
     */
    public static boolean isUserLoginRemembered() {
        return SharedPrefUtil.getBoolean(FLAG_REMEMBER_USER_LOGIN, true);
    }

    public static void setRememberedLogin(String login) {
        SharedPrefUtil.getEditor().putString(REMEMBERED_LOGIN, login).apply();
    }

    public static String getRememberedLogin() {
        return SharedPrefUtil.getString(REMEMBERED_LOGIN, "");
    }

    public static void setFlagFcmRegistered(boolean flag) {
        SharedPrefUtil.getEditor().putBoolean(FLAG_FCM_REGISTERED, flag).apply();
    }

    public static boolean isFcmRegistered() {
        return SharedPrefUtil.getBoolean(FLAG_FCM_REGISTERED, false);
    }

    public static void setUnreadNotificationCount(int count) {
        SharedPrefUtil.getEditor().putInt(UNREAD_NOTIFICATION_COUNT, count).apply();
    }

    public static int getUnreadNotificationCount() {
        return SharedPrefUtil.getInt(UNREAD_NOTIFICATION_COUNT, 0);
    }

    public static String getOffice365AccessToken() {
        return SharedPrefUtil.getString(OFFICE365_ACCESS_TOKEN, "");
    }

    /**
     * Unlike the API token setters, this setter and the OneDrive token setters pass null straight
     * to the editor. That removes the key, so the getter returns empty.
     */
    public static void setOffice365AccessToken(String token) {
        SharedPrefUtil.getEditor().putString(OFFICE365_ACCESS_TOKEN, token).apply();
    }

    public static String getOneDriveAccessToken() {
        return SharedPrefUtil.getString(ONEDRIVE_ACCESS_TOKEN, "");
    }

    public static void setOneDriveAccessToken(String token) {
        SharedPrefUtil.getEditor().putString(ONEDRIVE_ACCESS_TOKEN, token).apply();
    }

    public static String getOneDriveRefreshToken() {
        return SharedPrefUtil.getString(ONEDRIVE_REFRESH_TOKEN, "");
    }

    public static void setOneDriveRefreshToken(String token) {
        SharedPrefUtil.getEditor().putString(ONEDRIVE_REFRESH_TOKEN, token).apply();
    }

    public static boolean isOneDrivePersonalEnabled() {
        return SharedPrefUtil.getBoolean(ONEDRIVE_PERSONAL_ENABLED, false);
    }

    public static void setIsOneDrivePersonalEnabled(boolean isEnabled) {
        SharedPrefUtil.getEditor().putBoolean(ONEDRIVE_PERSONAL_ENABLED, isEnabled).apply();
    }

    // ---------------------------------------------------------------------------------------------
    // The session as the older screens and parsers use it: the session token of the sign-in
    // answer, the signed-in user (an ActiveUser with its push subscriptions), the push channel,
    // the users remembered on the login screen and the Snapshot OAuth token.

    private static final String SESSION_TOKEN = "session_token";
    /**
     * CURRENT_ACTIVE_USER holds the Base64 text of a parcelled ActiveUser, and CACHED_LOGIN_USERS
     * the Base64 text of a parcelled typed list.
     */
    private static final String CURRENT_ACTIVE_USER = "current_active_user";
    private static final String PUSH_CHANNEL = "push_channel";
    private static final String PUSH_SUBSCRIBED = "push_subscribed";
    private static final String CACHED_LOGIN_USERS = "cached_login_users";

    /**
     * In-memory copy of the stored ActiveUser, read and written only inside the synchronized
     * getCurrentUser and setCurrentUser.
     */
    private static ActiveUser sCurrentUser;

    public static String getToken() {
        return SharedPrefUtil.getString(SESSION_TOKEN, "");
    }

    /**
     * Null becomes empty, so isSessionExists treats null and empty alike; deleteSession passes
     * empty to end the session.
     */
    public static void setToken(String token) {
        SharedPrefUtil.getEditor().putString(SESSION_TOKEN, token == null ? "" : token).apply();
    }

    /**
     * Stores the token and whether the user is to get push notifications on this device.
     */
    public static void setToken(String token, boolean subscribePush) {
        // Goes through setToken first, so a null token is also kept as empty; the push flag is
        // then written in a separate apply().
        setToken(token);
        SharedPrefUtil.getEditor().putBoolean(PUSH_SUBSCRIBED, subscribePush).apply();
    }

    /**
     * Checks only the session token of the sign-in answer, not the API access token under
     * ONE_API_ACCESS_TOKEN.
     */
    public static boolean isSessionExists() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void setPushChannel(String pushChannel) {
        SharedPrefUtil.getEditor().putString(PUSH_CHANNEL, pushChannel).apply();
    }

    public static String getPushChannel() {
        return SharedPrefUtil.getString(PUSH_CHANNEL, "");
    }

    /**
     * The signed-in user as the sign-in answer gave it; kept in memory and in the preferences, so
     * it outlives the process. Null when nobody has signed in.
     */
    public static synchronized ActiveUser getCurrentUser() {
        // On a cold cache it reads the stored parcel with ActiveUser's class loader so the parcel
        // can resolve that class. When nothing is stored or the value fails to read, the field
        // stays null and the next call tries again.
        if (sCurrentUser == null) {
            sCurrentUser = readParcelable(CURRENT_ACTIVE_USER, ActiveUser.class.getClassLoader());
        }
        return sCurrentUser;
    }

    /**
     * Updates memory and storage together. A null user removes the stored parcel but leaves the
     * flat id and avatar keys untouched.
     */
    public static synchronized void setCurrentUser(ActiveUser user) {
        sCurrentUser = user;
        writeParcelable(CURRENT_ACTIVE_USER, user);
        if (user != null) {
            // Mirrors the id and avatar into the flat keys so getCurrentUserId and
            // getCurrentUserAvatarLargeImageUrl agree with the ActiveUser. A null avatar URL
            // removes that key, and the getter then returns empty.
            setCurrentUserId(user.getId());
            SharedPrefUtil.getEditor().putString(CURRENT_USER_AVATAR_LARGE_URL, user.getAvatarImageUrl()).apply();
        }
    }

    /** Saves the signed-in user's details from the library's user model. */
    public static void setCurrentUserProfile(User user) {
        saveCurrentUser(user);
    }

    /** Takes the signed-in user's name and picture from their (updated) profile. */
    public static void setCurrentUserProfile(Profile profile) {
        // Only the formal name and avatar keys change, each only when non-null. The stored
        // ActiveUser parcel is not rewritten, so its own avatar can differ from the flat key
        // afterwards.
        if (profile != null) {
            SharedPreferences.Editor editor = SharedPrefUtil.getEditor();
            if (profile.getFormalName() != null) {
                editor.putString(CURRENT_USER_FORMAL_NAME, profile.getFormalName());
            }
            if (profile.getAvatarPath() != null) {
                editor.putString(CURRENT_USER_AVATAR_LARGE_URL, profile.getAvatarPath());
            }
            editor.apply();
        }
    }

    /**
     * Reads the same CURRENT_USER_AVATAR_LARGE_URL key as the large-avatar getter.
     */
    public static String getCurrentUserAvatarImageUrl() {
        return getCurrentUserAvatarLargeImageUrl();
    }

    /** The signed-in user's time zone (UTC until a user with a time zone is saved). */
    public static TimeZone getUserTimeZone() {
        // Reads with a null default, so a missing key (never set, or removed when saveCurrentUser
        // stored a null zone) maps to UTC. An id that TimeZone does not recognise yields GMT.
        String id = SharedPrefUtil.getString(CURRENT_USER_TIME_ZONE, null);
        return TimeZone.getTimeZone(TextUtils.isEmpty(id) ? "UTC" : id);
    }

    /**
     * Changes the cached user object, then persists it through setCurrentUser; without a signed-in
     * user it does nothing.
     */
    public static void setSnapshotEnabled(boolean enabled) {
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setSnapshotEnabled(enabled);
            setCurrentUser(user);
        }
    }

    /**
     * A null token empties the access and refresh tokens and sets the expiry to 0, which makes
     * isSnapshotAccessTokenValid false.
     */
    public static void setSnapshotOAuthToken(OAuthToken token) {
        if (token == null) {
            setSnapshotAccessToken("");
            setSnapshotRefreshToken("");
            SharedPrefUtil.getEditor().putLong(SNAPSHOT_ACCESS_TOKEN_EXPIRES_AT, 0).apply();
            return;
        }
        setSnapshotAccessToken(token.getAccessToken());
        setSnapshotRefreshToken(token.getRefreshToken());
        // Without an expiration date the stored expiry is left unchanged. Example: a date 90,500
        // ms ahead gives 90 s after integer division, so the stored expiry lands up to a second
        // before the token's date. A past date gives zero or a negative lifetime and an
        // already-invalid token.
        if (token.getExpirationDate() != null) {
            // The setter takes the lifetime left, in seconds from now.
            setSnapshotAccessTokenExpiresAt(
                    (token.getExpirationDate().getTime() - System.currentTimeMillis()) / 1000L);
        }
    }

    // The push subscriptions of the signed-in user: the user saves the choice and changes its push
    // channel; the session keeps the changed user.

    public static void setAlertsSubscribed(boolean subscribed) {
        // Each subscription setter below follows this shape: with no signed-in user it does
        // nothing; otherwise the whole ActiveUser parcel is written again.
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setAlertSubscribed(subscribed);
            setCurrentUser(user);
        }
    }

    public static void setRepliesSubscribed(boolean subscribed) {
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setRepliesSubscribed(subscribed);
            setCurrentUser(user);
        }
    }

    public static void setDirectPostsSubscribed(boolean subscribed) {
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setDirectPostsSubscribed(subscribed);
            setCurrentUser(user);
        }
    }

    public static void setAssignmentGradedSubscribed(boolean subscribed) {
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setAssignmentsGradedSubscribed(subscribed);
            setCurrentUser(user);
        }
    }

    public static void setAssignmentSubmissionsSubscribed(boolean subscribed) {
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setAssignmentSubmittedSubscribed(subscribed);
            setCurrentUser(user);
        }
    }

    public static void setAssignmentCommentsSubscribed(boolean subscribed) {
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setAssignmentCommentedSubscribed(subscribed);
            setCurrentUser(user);
        }
    }

    public static void setAssignmentDueSubscribed(boolean subscribed) {
        ActiveUser user = getCurrentUser();
        if (user != null) {
            user.setAssignmentDueSubscribed(subscribed);
            setCurrentUser(user);
        }
    }

    // The users remembered on the login screen (one entry per user id, the latest first).

    public static ArrayList<LoginCachedUser> getCachedUsers() {
        // Returns a fresh mutable list on each call. The list is empty when nothing is stored or
        // the stored text fails to decode, since Base64.decode and the parcel reads throw runtime
        // exceptions on bad input. The parcel is recycled in finally on every path.
        ArrayList<LoginCachedUser> users = new ArrayList<>();
        String stored = SharedPrefUtil.getString(CACHED_LOGIN_USERS, null);
        if (TextUtils.isEmpty(stored)) {
            return users;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(stored, Base64.DEFAULT);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it is rewound before
            // reading.
            parcel.setDataPosition(0);
            parcel.readTypedList(users, LoginCachedUser.CREATOR);
        } catch (RuntimeException e) {
            // A list stored by another app version does not read back: start afresh.
            users.clear();
        } finally {
            parcel.recycle();
        }
        return users;
    }

    /**
     * Moves the user to the front: remove drops an entry equal by LoginCachedUser's equals, then
     * the user goes in at index 0. Example: stored [B, A] and cacheUser(A) gives [A, B]; caching a
     * new C after that gives [C, A, B]. Null is ignored.
     */
    public static void cacheUser(LoginCachedUser user) {
        if (user == null) {
            return;
        }
        ArrayList<LoginCachedUser> users = getCachedUsers();
        users.remove(user);
        users.add(0, user);
        saveCachedUsers(users);
    }

    /**
     * Writes back only when an entry was actually removed.
     */
    public static void removeCachedUser(LoginCachedUser user) {
        ArrayList<LoginCachedUser> users = getCachedUsers();
        if (users.remove(user)) {
            saveCachedUsers(users);
        }
    }

    /**
     * Written as a typed list so getCachedUsers can read it back with LoginCachedUser.CREATOR.
     * NO_WRAP keeps the Base64 on one line, which the DEFAULT decoder accepts.
     */
    private static void saveCachedUsers(List<LoginCachedUser> users) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeTypedList(users);
            SharedPrefUtil.getEditor().putString(CACHED_LOGIN_USERS,
                    Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Null removes the key, which readParcelable reports as null. Otherwise writeParcelable
     * records the class name ahead of the contents, which is why reading needs a class loader.
     */
    private static void writeParcelable(String key, Parcelable value) {
        if (value == null) {
            SharedPrefUtil.getEditor().remove(key).apply();
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            SharedPrefUtil.getEditor().putString(key,
                    Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The cast to T is unchecked: the caller picks T and must pass the loader of the class that
     * was written under the key. Returns null for a missing, empty or unreadable value, so callers
     * handle absence and corruption alike.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T readParcelable(String key, ClassLoader loader) {
        String stored = SharedPrefUtil.getString(key, null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(stored, Base64.DEFAULT);
            parcel.unmarshall(bytes, 0, bytes.length);
            // Rewound for the same reason as in getCachedUsers, because unmarshall leaves the
            // position at the end of the data.
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(loader);
        } catch (RuntimeException e) {
            // A value stored by another app version does not read back: treat it as absent.
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
