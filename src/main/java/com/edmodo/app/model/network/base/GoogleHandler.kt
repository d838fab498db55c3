/*
 * Supplies the Google API base URL and the stored Google access token. When the token is missing
 * or past its stored expiry, it fetches a fresh one from the server's omniauth endpoint. The check
 * runs unlocked first, then again under the object's lock, so concurrent callers start only one
 * refresh.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

object GoogleHandler : DefaultServerHandler() {

    override val baseUrl: String
        get() = "https://www.googleapis.com"

    override val bareToken: String?
        get() = SharedPref[SharedPrefKey.GOOGLE_ACCESS_TOKEN]

    /**
     * Returns false only when the server returns no token or an empty one. The stored token and
     * expiry are then left as they were.
     */
    override fun checkAndRefreshBareToken(): Boolean {
        if (!isAccessTokenExpired()) return true

        synchronized(this) {
            if (!isAccessTokenExpired()) return true

            val token = OneAPI.service.getOmniauthToken("google")
            if (token != null && token.accessToken.isNullOrEmpty().not()) {
                SharedPref[SharedPrefKey.GOOGLE_ACCESS_TOKEN] = token.accessToken
                // tokenExpired is in seconds; taking off 600 seconds and converting to milliseconds
                // makes the token count as expired ten minutes early, e.g. 1000000 gives
                // 999400000.
                SharedPref[SharedPrefKey.GOOGLE_ACCESS_TOKEN_EXPIRES_AT] = (token.tokenExpired - 10 * 60) * 1000L
                return true
            }
            return false
        }
    }

    private fun isAccessTokenExpired(): Boolean {
        val token = SharedPref[SharedPrefKey.GOOGLE_ACCESS_TOKEN]
        // An empty token counts as expired whatever the stored time. Otherwise, the current time
        // in milliseconds is compared with the stored expiry.
        return token.isEmpty() || System.currentTimeMillis() > SharedPref[SharedPrefKey.GOOGLE_ACCESS_TOKEN_EXPIRES_AT]
    }

    override fun convertParamName(name: String): String {
        return name
    }
}
