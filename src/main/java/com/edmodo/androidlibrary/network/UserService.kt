package com.edmodo.androidlibrary.network

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.profile.UserMobileNumbersItem
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.base.After
import com.edmodo.androidlibrary.network.base.PageResult
import com.edmodo.androidlibrary.network.data.UserMobileNumberParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * User service.
 */
interface UserService {

    /**
     * @param studentId the student whose classmates are retrieved (which may be different from current user id);
     * defaults to the current user id.
     *
     * Requires authorization (access token).
     */
    @GET("/users?type=student")
    fun getClassMates(@Query("page") page: Int,
                      @Query("student_id") studentId: Long = Session.getCurrentUserId(),
                      @Query("per_page") perPage: Int = 20
    ): PageResult<User>

    /**
     * Requires authorization (access token).
     */
    @GET("/users/me")
    @After(callback = SaveUserToSession::class)
    fun getMe(): User

    /**
     * Requires authorization (access token), but does not set current session to get the "me"
     */
    @GET("/users/me")
    fun getMeWithoutSetSession(): User


    /**
     * The response is passed to SaveUserPrimaryPhoneNumber before it is returned.
     */
    @POST("/user_mobile_numbers")
    @After(callback = SaveUserPrimaryPhoneNumber::class)
    fun updateUserMobileNumber(@Body param: UserMobileNumberParam): UserMobileNumbersItem

    class SaveUserPrimaryPhoneNumber : After.InvokeAfter<UserMobileNumbersItem> {
        override fun invoke(result: UserMobileNumbersItem?) {
            //only save primary phone number
            result?.let {
                // Saving a non-primary number would overwrite the session's primary number, so
                // those are ignored.
                if (it.isPrimary) {
                    Session.setCurrentUserPrimaryMobileNumbers(it)
                }
            }
        }
    }

    class SaveUserToSession : After.InvokeAfter<User> {
        override fun invoke(result: User?) {
            // A null response leaves the session untouched.
            result?.let {
                //only save the current user information to session
                if (it.id == Session.getCurrentUserId()) {
                    Session.saveCurrentUser(it)
                }
            }
        }
    }
}
