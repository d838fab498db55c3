/*
 * Immutable holder of an access token, a refresh token and their lifetime in seconds, all set once
 * by the constructor; unlike the other auth classes here, it is not Parcelable.
 */
package com.edmodo.datastructures.auth;

public class AccessTokenResponse {
    private final String mAccessToken;
    private final String mRefreshToken;
    private final int mExpireInSecond;

    public AccessTokenResponse(String accessToken, String refreshToken, int expireInSecond) {
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
        mExpireInSecond = expireInSecond;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public int getExpireInSecond() {
        return mExpireInSecond;
    }
}
