/*
 * Bundles client credentials, redirect URI and refresh token for a refresh_token grant; each
 * omitted argument is read from settings or session at each construction.
 */
package com.edmodo.androidlibrary.network.data

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.settings.AppSettings

data class RenewOAuthTokenParam (
    val clientId: String? = AppSettings.getOneApiClientId(),
    val clientSecret: String? = AppSettings.getOneApiClientSecret(),
    val redirectUri: String? = AppSettings.getOneApiClientRedirectUri(),
    val refreshToken: String? = Session.getRefreshToken(),
    val grantType: String? = "refresh_token"
)
