/*
 * Fetches the age verification rules for one country from registrations/age_verification, passing
 * the country's upper-cased abbreviation and sending no access token.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.datastructure.authentication.AgeVerification
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.OneAPIRequest

import java.util.Locale

internal class GetAgeVerificationRequest(country: Country, callback: NetworkCallbackWithHeaders<AgeVerification>? = null) : OneAPIRequest<AgeVerification>(Method.GET, API_NAME, callback) {
    init {
        setRequiresAccessToken(false)

        addSegment(SEGMENT_NAME)

        // Locale.US keeps the upper-casing independent of the device locale; a null abbreviation
        // stays null rather than failing.
        addUrlParam("country_id", country.abbreviation?.toUpperCase(Locale.US))
    }

    companion object {
        private const val API_NAME = "registrations"
        private const val SEGMENT_NAME = "age_verification"
    }
}
