/*
 * Holds the fields of a refresh-token grant; each default is read from app settings or the session
 * whenever an instance is built, not once.
 */
package com.edmodo.app.model.network.data

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session

data class RenewOAuthTokenParam(
  val clientId: String? = AppSettings.current.oneApiClientId,
  val clientSecret: String? = AppSettings.current.oneApiClientSecret,
  val redirectUri: String? = AppSettings.current.oneApiClientRedirectUri,
  val refreshToken: String? = Session.getRefreshToken(),
  val grantType: String? = "refresh_token"
)
