/*
 * Declares two email calls, sending a verification email and validating an address, and both
 * return ValidateEmail.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST

interface EmailsService {
    /**
     * The default email is read from Session when the call is made, so callers acting for the
     * signed-in user can omit it.
     */
    @POST(url = "/emails/send_verification_email")
    fun sendVerificationEmail(@BodyField email: String = Session.getCurrentUserEmail()): ValidateEmail

    @POST(url = "/emails/validate")
    @Guest
    fun verifyEmail(@BodyField email: String,
                    @BodyField isParentEmail: Boolean = false): ValidateEmail
}
