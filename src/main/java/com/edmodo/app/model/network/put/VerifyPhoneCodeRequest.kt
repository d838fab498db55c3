/*
 * Builds the PUT request that checks a code sent to a phone for an account password reset. Callers
 * use the public constructor, which packs the code and phone number into a nested body map. The
 * private constructor then passes that map and the fixed endpoint path to OneAPIRequest, and the
 * callback receives the parsed VerifyPhoneCodeResponse.
 */
package com.edmodo.app.model.network.put

import com.edmodo.app.model.datastructure.authentication.VerifyPhoneCodeResponse
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

/**
 *
 * This endpoint verifies a code that has been sent to a phone number for an account password reset
 */
class VerifyPhoneCodeRequest private constructor(
    bodyParams: Map<String, Any?>,
    callback: NetworkCallback<VerifyPhoneCodeResponse>
) :
    OneAPIRequest<VerifyPhoneCodeResponse>(
        Method.PUT,
        API_NAME,
        bodyParams,
        callback
    ) {

    constructor(code: Long, phoneNumber: String, callback: NetworkCallback<VerifyPhoneCodeResponse>) : this(
        constructBodyParams(code, phoneNumber), callback
    )

    companion object {
        private const val API_NAME = "account_password_resets/verify_user"
        private const val ACCOUNT_PASSWORD_RESET = "account_password_reset"

        // The phone number is sent as "payload", nested under account_password_reset, e.g. code
        // 1234 gives {account_password_reset={code=1234, payload=<phone>}}.
        private fun constructBodyParams(
            code: Long,
            payload: String
        ): MutableMap<String, Any> {
            val accountPasswordResets = HashMap<String, Any>()
            accountPasswordResets["code"] = code
            accountPasswordResets["payload"] = payload

            val apiParams = HashMap<String, Any>()
            apiParams[ACCOUNT_PASSWORD_RESET] = accountPasswordResets

            return apiParams
        }
    }
}
