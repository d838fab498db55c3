/*
 * Declares the remote update of an activity studio by id, sending a title and a live flag (true by
 * default) and returning the updated ActivityStudio.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AsActivitiesService {
    @PUT(url = "/as_activities/{asId}")
    fun updateActivityStudio(
        @Path asId: Long,
        @BodyField title: String,
        @BodyField isLive: Boolean = true
    ): ActivityStudio
}
