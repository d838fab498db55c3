/*
 * Holds the token pair and lifetime parsed from a token request. All of them are fixed at
 * construction.
 */
package com.edmodo.androidlibrary.datastructure;

/**
 * Data structure for parsing the request token result.
 */
public class RequestAuthResponse {
    private final String mAccessToken;
    private final String mRefreshToken;
    /**
     * The lifetime is a whole number, stored as passed with no range check.
     */
    private final int mExpireInSecond;

    public RequestAuthResponse(String accessToken, String refreshToken, int expireInSecond) {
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
