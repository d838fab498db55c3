/*
 * Configures the shared network service so that requests use the app's OkHttp client and the
 * current server path, and carry the session access token plus app and device headers. When the
 * access token has expired and a refresh token exists, checkAndRefreshBareToken renews it through
 * the OAuth endpoint. Exceptions are rethrown as network errors built from their root cause.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkManager
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.toNetworkError
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.network.ServiceHandler
import okhttp3.OkHttpClient
import okhttp3.Request

object OneApiHandler : ServiceHandler {
    override fun getOkHttpClient(): OkHttpClient = NetworkManager.getOkHttpClient()

    override fun convertParamName(name: String) = super.convertParamName(name)

    override val baseUrl: String
        get() = AppSettings.current.serverPath

    override val bareToken: String
        get() = Session.getAccessToken()

    /**
     * The outer check skips the lock when the token is still valid, so only expired tokens make
     * callers wait.
     */
    override fun checkAndRefreshBareToken(): Boolean {
        if (Session.isAccessTokenExpired() && Session.hasRefreshToken()) {
            synchronized(this@OneApiHandler) {
                // Check again inside the lock so only one caller renews the token.
                if (Session.isAccessTokenExpired() && Session.hasRefreshToken()) {
                    OneAPI.oauth.renewOAuthToken()
                }
            }
        }
        // Returns false if the token is still expired, for example when there was no refresh token
        // or renewal did not take effect.
        return !Session.isAccessTokenExpired()
    }

    override fun addHeaders(headers: MutableMap<String, String>) {
        super.addHeaders(headers)

        headers["User-Agent"] = AppSettings.current.userAgent
        headers["Edmodo-Request-Type"] = "normal"
        headers["Version-Code"] = AppUtil.getVersionCode().toString()
        // A null Android ID is sent as an empty header value rather than leaving the header out.
        headers["Device-UID"] = DeviceUtil.getAndroidId().orEmpty()
        headers["Accept-Language"] = DeviceUtil.toLanguageTag()
    }

    override fun onException(e: Exception): Nothing = throw e.findRootCause().toNetworkError()

    /**
     * Turns off logging only for requests whose encoded path is exactly /action_trackings.
     */
    override fun disableLog(request: Request) = request.url.encodedPath == "/action_trackings"
}
