/*
 * Declares the sign-up calls, both marked @Guest: an age-verification lookup by country id, and a
 * registration POST that returns an AuthorizeResult or null. registerUser takes an OAuthUserData
 * and fills most body fields from it through default arguments. Callers can therefore pass only
 * the data object and override single fields as needed.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.authentication.AgeVerification
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult
import com.edmodo.app.model.datastructure.recipients.UserType
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.library.core.kotlin.toDateString
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

import java.util.Locale

/**
 * Defaults are computed per call from userData. dateOfBirth is formatted with toDateString when
 * present. countryId is the country abbreviation upper-cased with Locale.ENGLISH, so "us" becomes
 * "US" whatever the device locale. underCountryRequiredAge is the negation of isAgeOver and stays
 * null when that is null. scope defaults to "all auth", and clientId to the current
 * oneApiClientId.
 */
interface RegistrationsService {
    @GET(url = "/registrations/age_verification")
    @Guest
    fun getAgeVerification(@Query countryId: String): AgeVerification?

    @POST(url = "/registrations")
    @Guest
    fun registerUser(
        userData: OAuthUserData,
        @BodyField scope: String? = "all auth",
        @BodyField clientId: String? = AppSettings.current.oneApiClientId,
        @BodyField type: String? = UserType.getUserTypeString(userData.userType),
        @BodyField username: String? = userData.username,
        @BodyField email: String? = userData.email,
        @BodyField phoneNumber: String? = userData.phone,
        @BodyField parentEmail: String? = userData.parentEmail,
        @BodyField parentPhoneNumber: String? = null,
        @BodyField password: String? = userData.password,
        @BodyField firstName: String? = userData.firstName,
        @BodyField lastName: String? = userData.lastName,
        @BodyField userTitle: String? = null,
        @BodyField groupCode: String? = userData.groupCode,
        @BodyField schoolCode: String? = userData.schoolCode,
        @BodyField dateOfBirth: String? = userData.dateOfBirth?.toDateString(),
        @BodyField countryId: String? = userData.country?.abbreviation?.toUpperCase(Locale.ENGLISH),
        @BodyField underCountryRequiredAge: Boolean? = userData.isAgeOver?.not()
    ): AuthorizeResult?
}
