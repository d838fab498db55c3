/*
 * Declares the OAuth endpoints as a Retrofit interface. checkPassword sends credentials as named
 * body fields to the client-authorize endpoint. renewOAuthToken posts a default
 * RenewOAuthTokenParam as a guest request. Its After annotation names SaveTokenToSession as the
 * callback for the response, which stores the new refresh token, access token and expiry in
 * Session.
 */
package com.edmodo.androidlibrary.network

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse
import com.edmodo.androidlibrary.network.base.After
import com.edmodo.androidlibrary.network.base.BodyField
import com.edmodo.androidlibrary.network.base.Guest
import com.edmodo.androidlibrary.network.data.RenewOAuthTokenParam
import com.edmodo.androidlibrary.settings.AppSettings
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Oauth service.
 */
interface OauthService {

    /**
     * scope defaults to all, and client_id defaults to the value AppSettings supplies when the
     * call is made.
     */
    @POST("/oauth/client_authorize")
    fun checkPassword(
            @BodyField(name = "username") username: String,
            @BodyField(name = "password") password: String,
            @BodyField(name = "scope") scope: String = "all",
            @BodyField(name = "client_id") clientId: String = AppSettings.getOneApiClientId()
    ): AuthorizeResult

    /**
     * Renews the access token
     */
    @Guest
    @POST("/oauth/token")
    @After(callback = SaveTokenToSession::class)
    fun renewOAuthToken(@Body param: RenewOAuthTokenParam = RenewOAuthTokenParam()): RequestAuthResponse

    class SaveTokenToSession : After.InvokeAfter<RequestAuthResponse> {
        override fun invoke(result: RequestAuthResponse?) {
            // A null result leaves the session unchanged. A non-null result overwrites all three
            // token values.
            result?.run {
                Session.setRefreshToken(this.refreshToken)
                Session.setAccessToken(this.accessToken)
                Session.setExpireInSecond(this.expiresIn)
            }
        }
    }
}
