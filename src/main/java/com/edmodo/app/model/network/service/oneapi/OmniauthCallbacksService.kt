/*
 * Declares the sign-in, token, unlink and lookup calls for third-party identity providers, each
 * keyed by a provider string. The two @Guest posts default clientId to AppSettings.current. The
 * other three calls default userId to Session.getCurrentUserId(), which is read when each call is
 * made, so a user must already be in Session before those run.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.OmniauthResponse
import com.edmodo.app.model.datastructure.UnlinkAccountResponse
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.oneapi.SingleSignOn
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface OmniauthCallbacksService {

    @POST(url = "/omniauth_callbacks/token_signin")
    @BodyFieldPrefix(name = "omniauth_user.")
    @Guest
    fun checkTokenSignIn(
            @BodyField provider: String,
            @BodyField authCode: String,
            @BodyField idToken: String? = null,
            @BodyField clientId: String = AppSettings.current.oneApiClientId): GoogleLoginResponse

    @POST(url = "/omniauth_callbacks/access_token")
    @BodyFieldPrefix(name = "omniauth_user.")
    fun getOmniauthToken(
            @BodyField provider: String,
            @BodyField userId: Long = Session.getCurrentUserId()): OmniauthResponse

    @DELETE(url = "/omniauth_callbacks/unlink_account")
    fun unlinkAccount(
            @Query accessToken: String,
            @BodyField provider: String,
            @BodyField userId: Long = Session.getCurrentUserId()): UnlinkAccountResponse

    @GET(url = "/omniauth_callbacks/sso_user_exists.json")
    fun getSsoUserExists(@Query provider: String, @Query userId: Long = Session.getCurrentUserId()): SingleSignOn

    @POST(url = "/omniauth_callbacks/token_account_link")
    @BodyFieldPrefix(name = "omniauth_user.")
    @Guest
    fun tokenAccountLink(
            @BodyField provider: String,
            @BodyField authId: Long,
            @BodyField userId: Long,
            @BodyField clientId: String = AppSettings.current.oneApiClientId): GoogleLoginResponse
}
