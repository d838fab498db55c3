/*
 * Declares tour and announcement endpoints: fetching a user's tour steps or campaign, and marking
 * a step completed or campaign features seen.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Query

interface GuideService {
    @GET(url = "/user_tours")
    fun fetchSteps(@Query userId: Long): List<TourItem>

    /**
     * Both PUT calls pass their id as a query value and return the reply as a string.
     */
    @PUT(url = "/user_tours/completed")
    fun uploadStepCompleted(@Query id: Long): String

    @GET(url = "/announcement_campaign")
    fun getAnnouncementCampaign(@Query userId: Long): AnnouncementCampaign

    @PUT(url = "/profiles/features_seen_update")
    fun updateFeaturesSeen(@Query campaignId: Long): String
}
