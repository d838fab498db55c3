/*
 * Updates a user's region and country code. userId defaults to the current Session user, evaluated
 * at each call. Unless overridden, the location is sent with source manual and marked
 * user-confirmed.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Location
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface UserLocationsService {
    @PUT(url = "/user_locations/{userId}")
    fun updateUserLocation(
        @Path userId: Long = Session.getCurrentUserId(),
        @BodyField region: String?,
        @BodyField countryCode: String?,
        @BodyField source: String? = "manual",
        @BodyField userConfirmed: Boolean = true
    ): Location
}
