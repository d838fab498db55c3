/*
 * Builds the POST to the registrations endpoint that creates a new account. constructBodyParams
 * flattens every optional constructor argument into one map. That map goes to the OneAPIRequest
 * constructor together with the callback that receives an AuthorizeResult. The init block then
 * marks the request as not needing an access token.
 */
package com.edmodo.app.model.network.post

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Information about registering a new user
 * POST registrations
 */
class RegisterUserRequest(username: String? = null,
                          email: String? = null,
                          password: String? = null,
                          userType: String? = null,
                          parentEmail: String? = null,
                          firstName: String? = null,
                          lastName: String? = null,
                          title: String? = null,
                          groupCode: String? = null,
                          schoolCode: String? = null,
                          dateOfBirth: Date? = null,
                          phoneNumber: String? = null,
                          country: Country? = null,
                          isAgeOver: Boolean? = null,
                          callback: NetworkCallback<AuthorizeResult>? = null) : OneAPIRequest<AuthorizeResult>(Method.POST, API_NAME, constructBodyParams(username, email, password, userType, parentEmail, firstName, lastName, title, groupCode, schoolCode, dateOfBirth, phoneNumber, country, isAgeOver), callback) {

    init {
        /**
         * Registration is sent without an access token.
         */
        setRequiresAccessToken(false)
    }

    /**
     * API_NAME and constructBodyParams are used inside the superclass constructor call, so they
     * must live in the companion, where they exist before any instance does.
     */
    companion object {
        private const val API_NAME = "registrations"

        /**
         * Populate body parameters for the registration request
         *
         * @return Body parameters as a map of string keys to object
         */
        private fun constructBodyParams(username: String?,
                                        email: String?,
                                        password: String?,
                                        userType: String?,
                                        parentEmail: String?,
                                        firstName: String?,
                                        lastName: String?,
                                        title: String?,
                                        groupCode: String?,
                                        schoolCode: String?,
                                        dateOfBirth: Date?,
                                        phoneNumber: String?,
                                        country: Country?,
                                        isAgeOver: Boolean?): Map<String, Any?> {
            // The map allows null values, so each key below is stored even when its argument is
            // null; only under_country_required_age can be missing from the map.
            val bodyParams: MutableMap<String, Any?> = HashMap()

            // Scope and client id are the same for every registration, with the id read from the
            // current app settings at construction time.
            bodyParams.set("scope", "all auth")
            bodyParams.set("client_id", AppSettings.current.oneApiClientId)

            bodyParams.set("type", userType)
            bodyParams.set("username", username)
            bodyParams.set("email", email)
            bodyParams.set("phone_number", phoneNumber)
            bodyParams.set("parent_email", parentEmail)
            bodyParams.set("password", password)
            bodyParams.set("first_name", firstName)
            bodyParams.set("last_name", lastName)
            bodyParams.set("user_title", title)
            bodyParams.set("group_code", groupCode)
            bodyParams.set("school_code", schoolCode)
            // Only the calendar date is sent, as yyyy-MM-dd, so March 5, 2010 becomes 2010-03-05.
            // A new formatter is made on each call, so no formatter instance is shared.
            bodyParams.set("date_of_birth", dateOfBirth?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateOfBirth) })
            // Locale.US makes the upper-casing independent of the device language, so an
            // abbreviation like us becomes US.
            bodyParams.set("country_id", country?.abbreviation?.toUpperCase(Locale.US))

            // The flag is inverted: isAgeOver true sends under_country_required_age false. A null
            // isAgeOver leaves the key out entirely.
            isAgeOver?.let {
                bodyParams.set("under_country_required_age", it.not())
            }
            return bodyParams
        }
    }
}
