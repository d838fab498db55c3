/*
 * Declares fetching the recommended feed card and reporting that a card was dismissed.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Query

interface FeedCardsService {

    @GET(url = "/feed_cards/recommended")
    fun getFeedCard(): FeedCard

    /**
     * The dismissal is a PUT that carries its payload as a query parameter, and it returns
     * nothing.
     */
    @PUT(url = "/feed_cards/dismiss")
    fun trackFeedCardDismiss(@Query payload: String)
}
