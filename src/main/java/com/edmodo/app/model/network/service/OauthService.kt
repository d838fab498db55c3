/*
 * Declares the OAuth, social sign-in and region routing endpoints as annotated interface methods,
 * whose parameters become body fields, query values or the base URL, with client settings drawn
 * from AppSettings or Session when omitted. Kotlin evaluates default argument expressions at each
 * call, so these defaults reflect the settings and Session at call time. Both token calls name
 * SaveTokenToSession as their after-callback. That callback copies the new tokens and expiry into
 * Session, so a later renewOAuthToken can use the refresh token it stored. The two extension
 * functions fix the routing userAction to "login" or "register".
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.authentication.AppRouting
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse
import com.edmodo.network.http.After
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface OauthService {

    @POST(url = "/oauth/client_authorize")
    fun checkPassword(@BodyField username: String,
                      @BodyField password: String,
                      @BodyField scope: String = "all",
                      @BodyField clientId: String = AppSettings.current.oneApiClientId): AuthorizeResult

    @POST(url = "/oauth/client_authorize")
    @Guest
    fun login(@BodyField username: String,
              @BodyField password: String,
              @BodyField countryCode: String,
              @BodyField scope: String = "all",
              @BodyField clientId: String = AppSettings.current.oneApiClientId): AuthorizeResult

    /**
     * Exchanges an authorization code for tokens; grant type, client id, client secret and
     * redirect URI default to the current app settings.
     */
    @POST(url = "/oauth/token")
    @Guest
    @After(callback = SaveTokenToSession::class)
    fun getOAuthToken(
            @BodyField code: String,
            @BodyField grantType: String = "authorization_code",
            @BodyField clientId: String = AppSettings.current.oneApiClientId,
            @BodyField clientSecret: String = AppSettings.current.oneApiClientSecret,
            @BodyField redirectUri: String = AppSettings.current.oneApiClientRedirectUri):
            RequestAuthResponse

    /**
     * Uses the token endpoint with grant type "refresh_token"; the refresh token defaults to
     * Session.getRefreshToken() read when called, so no argument is needed after a stored token.
     */
    @POST(url = "/oauth/token")
    @Guest
    @After(callback = SaveTokenToSession::class)
    fun renewOAuthToken(
            @BodyField clientId: String = AppSettings.current.oneApiClientId,
            @BodyField clientSecret: String = AppSettings.current.oneApiClientSecret,
            @BodyField redirectUri: String = AppSettings.current.oneApiClientRedirectUri,
            @BodyField refreshToken: String = Session.getRefreshToken(),
            @BodyField grantType: String = "refresh_token"): RequestAuthResponse

    /**
     * The base URL defaults to currentMainEnvSettings.serverPath, not AppSettings.current, which
     * supplies the client id elsewhere; identity and country code default to null.
     */
    @GET(url = "/region_maps")
    @Guest
    fun getRoutingEnv(
            @Query userAction: String,
            @Query identity: String? = null,
            @Query countryCode: String? = null,
            @BaseUrl baseUrl: String = AppSettings.currentMainEnvSettings.serverPath):
            AppRouting

    /**
     * Field names are declared under the "omniauth_user." prefix; idToken may be omitted as null
     * while authCode is required.
     */
    @POST(url = "/omniauth_callbacks/token_signin")
    @BodyFieldPrefix(name = "omniauth_user.")
    @Guest
    fun checkTokenSignIn(@BodyField provider: String,
                         @BodyField authCode: String,
                         @BodyField idToken: String? = null,
                         @BodyField clientId: String = AppSettings.current.oneApiClientId):
            GoogleLoginResponse

    /**
     * Sends provider, auth id and user id under the same "omniauth_user." prefix as
     * checkTokenSignIn.
     */
    @POST(url = "/omniauth_callbacks/token_account_link")
    @BodyFieldPrefix(name = "omniauth_user.")
    @Guest
    fun tokenAccountLink(@BodyField provider: String,
                         @BodyField authId: Long,
                         @BodyField userId: Long,
                         @BodyField clientId: String = AppSettings.current.oneApiClientId):
            GoogleLoginResponse

    /**
     * Ignores args; a null result leaves Session untouched, otherwise refresh token, access token
     * and expiry in seconds are stored from the response.
     */
    class SaveTokenToSession : After.InvokeAfter<RequestAuthResponse> {
        override fun invoke(args: Array<out Any?>?, result: RequestAuthResponse?) {
            if (result != null) {
                Session.setRefreshToken(result.refreshToken)
                Session.setAccessToken(result.accessToken)
                Session.setExpireInSecond(result.expiresIn)
            }
        }
    }
}

/**
 * For example, getEnvViaIdentity("x") calls getRoutingEnv("login", "x") with a null country code
 * and the default base URL.
 */
fun OauthService.getEnvViaIdentity(identity: String? = null): AppRouting {
    return getRoutingEnv("login", identity)
}

/**
 * Passes null identity explicitly so countryCode lands in the third position, e.g.
 * getRoutingEnv("register", null, "US").
 */
fun OauthService.getEnvViaCountry(countryCode: String? = null): AppRouting {
    return getRoutingEnv("register", null, countryCode)
}
