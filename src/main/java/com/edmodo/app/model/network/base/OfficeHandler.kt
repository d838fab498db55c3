/*
 * Supplies the Microsoft Graph base URL and the stored Office access token. When the token is
 * empty or past its stored expiry, it fetches a new one through the server's omniauth endpoint.
 * The second expiry check inside synchronized lets only the first waiting thread refresh; the
 * others return true once it has stored the token.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

object OfficeHandler : DefaultServerHandler() {

    override val baseUrl: String
        get() = "https://graph.microsoft.com"

    override val bareToken: String?
        get() = SharedPref[SharedPrefKey.OFFICE_ACCESS_TOKEN]

    /**
     * True means a usable token is stored. False means the server gave a null or empty token, and
     * nothing is overwritten.
     */
    override fun checkAndRefreshBareToken(): Boolean {
        if (!isAccessTokenExpired()) return true

        synchronized(this) {
            if (!isAccessTokenExpired()) return true

            val token = OneAPI.service.getOmniauthToken("office")
            if (token != null && token.accessToken.isNullOrEmpty().not()) {
                SharedPref[SharedPrefKey.OFFICE_ACCESS_TOKEN] = token.accessToken
                // The expiry is stored in milliseconds, ten minutes before the reported tokenExpired
                // seconds, so the token is refreshed before it lapses.
                SharedPref[SharedPrefKey.OFFICE_ACCESS_TOKEN_EXPIRES_AT] = (token.tokenExpired - 10 * 60) * 1000L
                return true
            }
            return false
        }
    }

    private fun isAccessTokenExpired(): Boolean {
        val token = SharedPref[SharedPrefKey.OFFICE_ACCESS_TOKEN]
        // Expiry is in milliseconds, matching how checkAndRefreshBareToken stores it.
        return token.isEmpty() || System.currentTimeMillis() > SharedPref[SharedPrefKey.OFFICE_ACCESS_TOKEN_EXPIRES_AT]
    }

    override fun convertParamName(name: String): String {
        return name
    }
}
