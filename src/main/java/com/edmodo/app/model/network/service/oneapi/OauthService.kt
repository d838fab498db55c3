/*
 * Declares the OAuth calls that list a user's authorized apps, log in with a password, and get or
 * renew access tokens. Client id, secret and redirect URI default to values read from
 * AppSettings.current on each call, so those settings must be loaded before any of these calls
 * run. Both token calls post to /oauth/token. They differ only in grant type and in sending either
 * a code or a refresh token. Both name SaveTokenToSession as their @After callback, which copies
 * the returned tokens into Session.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult
import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface OauthService {

    /**
     * Page is required, while perPage defaults to 10 and autoAuthorizedApps defaults to true.
     */
    @GET(url = "/oauth/authorized_applications")
    fun getAuthorizedApps(@Query page: Int, @Query autoAuthorizedApps: Boolean = true, @Query perPage: Int = 10): PageResult<AuthorizedApp>

    @POST(url = "/oauth/client_authorize")
    @Guest
    fun login(@BodyField username: String, @BodyField password: String, @BodyField countryCode: String? = null,
              @BodyField scope: String = "all",
              @BodyField clientId: String = AppSettings.current.oneApiClientId): AuthorizeResult

    @POST(url = "/oauth/token")
    @Guest
    @After(callback = SaveTokenToSession::class)
    fun renewOneApiToken(@BodyField clientId: String = AppSettings.current.oneApiClientId,
                         @BodyField clientSecret: String = AppSettings.current.oneApiClientSecret,
                         @BodyField redirectUri: String = AppSettings.current.oneApiClientRedirectUri,
                         @BodyField refreshToken: String = Session.getRefreshToken(),
                         @BodyField grantType: String = "refresh_token"): RequestAuthResponse

    @POST(url = "/oauth/token")
    @Guest
    @After(callback = SaveTokenToSession::class)
    fun getOAuthToken(@BodyField code: String, @BodyField grantType: String = "authorization_code",
                      @BodyField clientId: String = AppSettings.current.oneApiClientId,
                      @BodyField clientSecret: String = AppSettings.current.oneApiClientSecret,
                      @BodyField redirectUri: String = AppSettings.current.oneApiClientRedirectUri): RequestAuthResponse

    /**
     * Writes the refresh token, the access token and the expiry in seconds into Session, in that
     * order. A null result leaves Session unchanged.
     */
    class SaveTokenToSession : After.InvokeAfter<RequestAuthResponse?> {
        override fun invoke(args: Array<out Any?>?, result: RequestAuthResponse?) {
            result?.run {
                Session.setRefreshToken(refreshToken)
                Session.setAccessToken(accessToken)
                Session.setExpireInSecond(expiresIn)
            }
        }
    }
}
