/*
 * Fetches the announcement campaign for a user id. It may be null when none comes back.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface AnnouncementCampaignService {

    @GET(url = "/announcement_campaign")
    fun getAnnouncementCampaign(@Query("user_id") userId: Long): AnnouncementCampaign?

}
