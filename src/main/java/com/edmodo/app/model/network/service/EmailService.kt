/*
 * Declares one @Guest endpoint that posts an email for validation and reads back a ValidateEmail;
 * isParentEmail defaults to false.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST

interface EmailService {
    @Guest
    @POST(url = "/emails/validate")
    fun verifyEmail(
        @BodyField email: String,
        @BodyField isParentEmail: Boolean = false
    ): ValidateEmail
}
