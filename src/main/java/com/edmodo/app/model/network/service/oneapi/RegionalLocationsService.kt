/*
 * Declares a single search call that sends a required query string to /regional_locations/search
 * and returns one SimilarLocation or null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.SimilarLocation
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface RegionalLocationsService {

    @GET(url = "/regional_locations/search")
    fun getRegionalLocations(
        @Query query: String
    ): SimilarLocation?
}
