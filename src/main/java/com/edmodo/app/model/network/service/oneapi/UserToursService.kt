/*
 * Fetches a user's tour steps and reports a single step as completed by its id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Query

interface UserToursService {
    /**
     * Both calls declare nullable results, so callers must handle null.
     */
    @GET(url = "/user_tours")
    fun getUserTourSteps(@Query userId: Long): List<TourItem>?

    @PUT(url = "/user_tours/completed")
    fun uploadStepCompleted(@Query id: Long): String?
}
