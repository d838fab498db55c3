/*
 * Reads and writes recommendation interests on one URL: GET returns the parsed object or null, and
 * POST sends the interests as a single string body field and returns nothing.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.topics.RecommendationInterests
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST

interface RecommendationInterestsService {

    @GET(url = "/recommendation_interests")
    fun getRecommendationInterests(): RecommendationInterests?

    @POST(url = "/recommendation_interests")
    fun updateRecommendationInterests(
        @BodyField recommendationInterests: String
    )
}
