/*
 * Declares user endpoints for the signed-in user, other users, classmates, email verification and
 * mobile numbers. Two nested @After callbacks receive each call's arguments and result and copy
 * qualifying results into Session.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ValidateEmailCode
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.After
import com.edmodo.network.http.BareToken
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface UserService {

    @Cache(groupName = "user_me", forceRequest = true)
    @After(callback = SaveUserToSession::class)
    @GET(url = "/users/me")
    fun getMe(): User

    /**
     * Has no SaveUserToSession callback, unlike getMe, so the result is never stored in Session;
     * the token defaults to Session's access token, read on each call that omits it.
     */
    @Guest
    @GET(url = "/users/me")
    fun getMeWithoutSetSession(@BareToken token: String = Session.getAccessToken()): User

    @GET(url = "/users/{user_id}")
    fun getUser(@Path(name = "user_id") userId: Long): User

    /**
     * studentId defaults to the signed-in user's id, read when the call is made.
     */
    @GET(url = "/users?type=student")
    fun getClassMates(
            @Query page: Int,
            @Query studentId: Long = Session.getCurrentUserId(),
            @Query perPage: Int = 20): PageResult<User>

    @POST(url = "/users/register_verify_email")
    fun registerVerifyEmail(@BodyField email: String): ValidateEmailCode

    @PUT(url = "/users/{user_id}")
    fun updatePrimaryEmailWithCode(
            @Path userId: Long,
            @BodyField email: String,
            @BodyField emailCode: Int,
            @BodyField clientId: String = AppSettings.current.oneApiClientId): User


    /**
     * Each body field is sent under the "user_mobile_number." prefix; verify defaults to false and
     * validatableType to "SettingsPage".
     */
    @POST(url = "/user_mobile_numbers")
    @BodyFieldPrefix(name = "user_mobile_number.")
    @After(callback = SaveUserPrimaryPhoneNumber::class)
    fun updateUserMobileNumber(
            @BodyField phoneNumber: String,
            @BodyField validatableType: String = "SettingsPage",
            @BodyField verify: Boolean = false): UserMobileNumbersItem

    class SaveUserToSession : After.InvokeAfter<User> {

        override fun invoke(args: Array<out Any?>?, result: User?) {
            // Saves only when the returned user is the signed-in one, so a null result or another
            // user's record leaves Session unchanged.
            if (result != null && result.id == Session.getCurrentUserId()) {
                Session.saveCurrentUser(result)
            }
        }
    }

    class SaveUserPrimaryPhoneNumber : After.InvokeAfter<UserMobileNumbersItem> {

        override fun invoke(args: Array<out Any?>?, result: UserMobileNumbersItem?) {
            // Only a primary number replaces the primary mobile number stored in Session; null or
            // non-primary results are ignored.
            if (result != null && result.isPrimary) {
                Session.setCurrentUserPrimaryMobileNumbers(result)
            }
        }
    }
}
