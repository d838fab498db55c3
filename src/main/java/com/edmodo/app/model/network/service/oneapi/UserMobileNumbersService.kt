/*
 * Lists, adds and deletes the user's mobile numbers. After the POST, SaveUserPrimaryPhoneNumber
 * receives its result and stores it in Session when it is primary. Delete defaults to the primary
 * number id read from Session.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface UserMobileNumbersService {

    @GET(url = "/user_mobile_numbers")
    fun getUserMobileNumbers(): List<UserMobileNumbersItem>

    /**
     * Body fields are sent under the user_mobile_number. prefix. validatableType defaults to
     * SettingsPage and verify to false.
     */
    @POST(url = "/user_mobile_numbers")
    @BodyFieldPrefix(name = "user_mobile_number.")
    @After(callback = SaveUserPrimaryPhoneNumber::class)
    fun updateUserMobileNumber(
            @BodyField phoneNumber: String?,
            @BodyField validatableType: String = "SettingsPage",
            @BodyField verify: Boolean = false
    ): UserMobileNumbersItem?

    @DELETE(url = "/user_mobile_numbers/{userPhoneNumberId}")
    fun deleteUserMobileNumberById(@Path userPhoneNumberId: String = Session.getCurrentUserPrimaryPhoneNumberId())

    class SaveUserPrimaryPhoneNumber : After.InvokeAfter<UserMobileNumbersItem?> {
        override fun invoke(args: Array<out Any?>?, result: UserMobileNumbersItem?) {
            // A null result or a non-primary number leaves Session unchanged, and the call
            // arguments are not used.
            if (result != null && result.isPrimary) {
                Session.setCurrentUserPrimaryMobileNumbers(result)
            }
        }
    }
}
