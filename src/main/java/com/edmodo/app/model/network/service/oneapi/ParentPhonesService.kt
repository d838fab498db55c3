/*
 * Reads and sets a parent's phone number, verifies it with a code, or asks for the code to be
 * resent. The user id defaults to the current Session user. The first two calls put it in the URL
 * path, while verify and resend send it as a body field to fixed URLs and return nothing.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface ParentPhonesService {

    @GET(url = "/parent_phones/{userId}")
    fun getParentPhoneByUserId(@Path userId: Long = Session.getCurrentUserId()): UserMobileNumbersItem

    @PUT(url = "/parent_phones/{userId}")
    fun updateParentPhone(@Path userId: Long = Session.getCurrentUserId(), @BodyField phoneNumber: String): UserMobileNumbersItem

    @PUT(url = "/parent_phones/verify_phone")
    fun verifyParentPhone(@BodyField userId: Long = Session.getCurrentUserId(), @BodyField code: String)

    @PUT(url = "/parent_phones/resend_code")
    fun sendParentPhoneVerifyCode(@BodyField userId: Long = Session.getCurrentUserId())
}
