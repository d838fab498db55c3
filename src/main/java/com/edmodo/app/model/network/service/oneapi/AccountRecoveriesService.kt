/*
 * Drives account recovery over three calls whose body fields all take the "account_recovery."
 * prefix. Two guest calls handle recovery. One POST looks up or creates a recovery from an
 * identification string. One PUT advances the recovery named by id to a given step.
 * sendVerificationPhone is not marked @Guest and sends a verification to a phone number.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.authentication.SendVerificationPhoneResponse
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AccountRecoveriesService {

    @Guest
    @POST(url = "/account_recoveries")
    @BodyFieldPrefix(name = "account_recovery.")
    fun getAccountRecoveryStatus(@BodyField("identification") identification: String): AccountRecovery?

    @Guest
    @PUT(url = "/account_recoveries/{id}")
    @BodyFieldPrefix(name = "account_recovery.")
    fun resetAccountRecovery(@Path("id") id: String, @BodyField("step") step: String,
                             @BodyField("phone_number") phoneNumber: String? = null,
                             @BodyField("selected_contact_id") selectedContactId: Long? = null
    ): AccountRecovery?

    @POST(url = "/account_recoveries/create_for_verification")
    @BodyFieldPrefix(name = "account_recovery.")
    fun sendVerificationPhone(@BodyField("phone_number") phoneNumber: String,
                              @BodyField("user_id") userId: Long = Session.getCurrentUserId())
    : SendVerificationPhoneResponse

}
