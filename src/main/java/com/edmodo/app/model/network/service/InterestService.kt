/*
 * Declares one endpoint that fetches recommendation interests, taking no parameters.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.topics.RecommendationInterests
import com.edmodo.network.http.GET

interface InterestService {
    @GET(url = "/recommendation_interests")
    fun getRecommendationInterests(): RecommendationInterests
}
