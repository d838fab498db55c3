package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.profile.ProfileUpdate
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

/**
 * For parents requesting an update to student profiles.
 *
 */
interface ProfileUpdateRequestsService {

    /**
     * Request a parent to update a section of a student's profile.
     *
     * @param profileId          The ID of the student whose profile should be updated.
     * @param requesterId        The ID of the teacher requesting the update to be made.
     * @param section            The section which needs the update.
     */
    @POST("/profile_update_requests")
    fun requestProfileUpdate(@BodyField("profile_id") profileId: Long,
                             @BodyField("requester_id") requesterId: Long,
                             @BodyField("section") section: String)

    /**
     * Get a profile update request.
     *
     * @param profileId          The ID of the student whose profile should be updated.
     * @param requesterId        The ID of the teacher requesting the update to be made.
     * @param section            The section which needs the update.
     */
    @GET("/profile_update_requests")
    fun getProfileUpdate(@Query("profile_id") profileId: Long,
                         @Query("requester_id") requesterId: Long,
                         @Query("section") section: String
    ): PageResult<ProfileUpdate>
}
