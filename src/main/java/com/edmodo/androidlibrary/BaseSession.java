/*
 * Caches the access and refresh tokens, the token lifetime and an app instance id, backed by
 * SharedPreferences that a subclass supplies. Each getter loads its field from preferences on
 * first use, and -1 or null marks a field that has not been loaded yet. Each setter updates the
 * field and writes it back with apply(). setAccessToken also records the update time, which
 * isAccessTokenExpired compares with the stored lifetime minus a 30-second margin.
 */
package com.edmodo.androidlibrary;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.edmodo.app.util.DeviceUtil;

public abstract class BaseSession {
    /**
     * Seconds subtracted from the server's expires-in value, so the access token is treated
     * as expired slightly before it actually expires.
     * */
    private static final int EXPIRE_THRESHOLD_IN_SECOND = 30;

    private int mExpireInSecond = -1;
    private long mAccessTokenLastUpdatedAt = -1;
    private String mAccessToken;
    private String mRefreshToken;

    public abstract SharedPreferences getSharedPreferences();

    public boolean isAccessTokenExpired() {
        if (mAccessTokenLastUpdatedAt == -1) {
            mAccessTokenLastUpdatedAt = getSharedPreferences().getLong("access_token_last_updated_at", -1);
        }
        // Example: with expires_in 3600 the limit is (3600 - 30) * 1000 = 3570000 ms, so a token
        // set 3571 seconds ago counts as expired. With nothing stored, expires_in is -1, the limit
        // is negative, and any token counts as expired.
        return (System.currentTimeMillis() - mAccessTokenLastUpdatedAt) > (getExpireInSecond() - EXPIRE_THRESHOLD_IN_SECOND) * 1000L;
    }

    public String getBearerAccessToken() {
        String token = getAccessToken();
        // Returns an empty string, not a bare "Bearer " prefix, when no token is held.
        return !TextUtils.isEmpty(token) ? "Bearer " + token : "";
    }

    @NonNull
    public String getAccessToken() {
        if (mAccessToken == null) {
            mAccessToken = getSharedPreferences().getString("access_token", "");
        }
        return mAccessToken;
    }

    /**
     * Like the access token, this is read back from preferences on first request; it is null when
     * nothing is stored.
     */
    public String getRefreshToken() {
        if (mRefreshToken == null) {
            mRefreshToken = getSharedPreferences().getString("refresh_token", null);
        }
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        // Null is stored as an empty string, so after this call getRefreshToken returns "" rather
        // than null.
        refreshToken = (refreshToken == null) ? "" : refreshToken;
        mRefreshToken = refreshToken;
        getSharedPreferences().edit().putString("refresh_token", refreshToken).apply();
    }

    public void setAccessToken(String token) {
        token = (token == null) ? "" : token;
        mAccessToken = token;
        getSharedPreferences().edit().putString("access_token", token).apply();
        // Restarts the expiry clock; a new lifetime needs a separate setExpireInSecond call.
        setAccessTokenLastUpdatedAt(System.currentTimeMillis());
    }

    public void setExpireInSecond(int expireInSecond) {
        mExpireInSecond = expireInSecond;
        getSharedPreferences().edit().putInt("expires_in", expireInSecond).apply();
    }

    public String getAppInstanceId() {
        // Reads the preferences of the session held by BaseEdmodoContext rather than this
        // instance's own; the id is generated once and then reused for as long as it stays stored.
        BaseEdmodoContext baseEdmodoContext = BaseEdmodoContext.getInstance();
        BaseSession baseSession = baseEdmodoContext.getSession();
        SharedPreferences sharedPreferences = baseSession.getSharedPreferences();
        String appInstanceId = sharedPreferences.getString("app_instance_id", "");

        if (TextUtils.isEmpty(appInstanceId)) {
            appInstanceId = DeviceUtil.generateAppInstanceId();
            sharedPreferences.edit().putString("app_instance_id", appInstanceId).apply();
        }
        return appInstanceId;
    }

    private int getExpireInSecond() {
        if (mExpireInSecond == -1) {
            mExpireInSecond = getSharedPreferences().getInt("expires_in", -1);
        }
        return mExpireInSecond;
    }

    private void setAccessTokenLastUpdatedAt(long accessTokenLastUpdatedAt) {
        mAccessTokenLastUpdatedAt = accessTokenLastUpdatedAt;
        getSharedPreferences().edit().putLong("access_token_last_updated_at", accessTokenLastUpdatedAt).apply();
    }
}
