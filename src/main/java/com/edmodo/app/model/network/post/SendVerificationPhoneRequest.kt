/*
 * Posts a user id and phone number to the account_recoveries/create_for_verification endpoint, and
 * the reply is delivered to the callback as a SendVerificationPhoneResponse.
 */
package com.edmodo.app.model.network.post

import com.edmodo.app.model.datastructure.authentication.SendVerificationPhoneResponse
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest
import java.util.HashMap

class SendVerificationPhoneRequest(userId: Long,
                                   phoneNumber: String,
                                   callback: NetworkCallback<SendVerificationPhoneResponse>?)
    : OneAPIRequest<SendVerificationPhoneResponse>(Method.POST, API_NAME, constructBodyParams(userId, phoneNumber), callback) {

    companion object {

        private const val API_NAME = "account_recoveries/create_for_verification"

        /**
         * Populate body parameters for the verification request
         *
         * @return Body parameters as a map of string keys to object
         */
        private fun constructBodyParams(userId: Long, phoneNumber: String) =
                HashMap<String, Any>().apply {
                    // Both values are nested under account_recovery, so a user id of 42 gives a
                    // body shaped like {account_recovery: {user_id: 42, phone_number: ...}}.
                    this["account_recovery"] = HashMap<String, Any>().apply {
                        this["user_id"] = userId
                        this["phone_number"] = phoneNumber
                    }
        }
    }
}
