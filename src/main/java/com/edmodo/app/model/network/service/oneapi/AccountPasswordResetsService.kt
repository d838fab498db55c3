/*
 * Verifies a phone code for a password reset with a PUT that sends the code and payload under the
 * "account_password_reset." prefix.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.authentication.VerifyPhoneCodeResponse
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.PUT

interface AccountPasswordResetsService {

    @PUT(url = "/account_password_resets/verify_user")
    @BodyFieldPrefix(name = "account_password_reset.")
    fun verifyPhoneCode(
        @BodyField("code") code: Long,
        @BodyField("payload") payload: String
    ): VerifyPhoneCodeResponse

}
