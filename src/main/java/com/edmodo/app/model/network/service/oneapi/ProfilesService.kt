package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.hasSchoolChange
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

/**
 * For retrieve user's profile info.
 *
 */
interface ProfilesService {

    /**
     * Update user's profile.
     *
     * @param userId           User id that is currently a parent of the students this profile belongs to.
     * @param vanity       vanity
     * @param dateOfBirth  date of birth
     */
    @After(SaveUserProfileToSession::class)
    @PUT("/profiles/{userId}")
    fun updateProfile(
        @Path("userId") userId: Long = Session.getCurrentUserId(),
        @BodyField("vanity") vanity: String? = null,
        @BodyField("date_of_birth") dateOfBirth: String? = null): User

    /**
     * Get profile of user.
     *
     * @param userId      User id that is currently a parent of the students this profile belongs to.
     * @param userType    Type filter, at the moment only 'parent' available.
     * @param extendedSections   The sections whose profile information's also need to be retrieved.
     */
    @After(SaveUserProfileToSession::class)
    @GET("/profiles/{userId}")
    fun getUserProfile(
        @Path("userId") userId: Long,
        @Query("extended_sections") extendedSections: String? = null,
        @Query("user_type") userType: String? = if(Session.isParent()) "parent" else null): User

    /**
     * Change user's school in profile.
     *
     * @param userId        User's id.
     * @param schoolId      Target school's id.
     */
    @After(SaveUserProfileToSession::class)
    @PUT("/profiles/{userId}")
    fun updateProfileSchool(
            @Path("userId") userId: Long = Session.getCurrentUserId(),
            @BodyField("school_id") schoolId: Long
    ): User

    /**
     * Change user's school in profile.
     *
     * @param userId        User's id.
     * @param schoolId      Target school's id.
     */
    @After(SaveUserProfileToSession::class)
    @BodyFieldAcceptNull
    @PUT("/profiles/{userId}")
    fun updateProfileSchool(
        @Path("userId") userId: Long = Session.getCurrentUserId(),
        @BodyField("school_id") schoolId: String? = null
    ): User

    /**
     * Update the features seen in your profile
     *
     * @param campaignId Specify the most recent campaign id you've seen when the campaign gets triggered
     */
    @PUT("/profiles/features_seen_update")
    fun updateFeaturesSeen(@Query("most_recent_update_seen") campaignId: Long): String

    class SaveUserProfileToSession: After.InvokeAfter<User> {

        /**
         * Save result of user (profile) in session.
         */
        override fun invoke(args: Array<out Any?>?, result: User?) {
            // Profiles of other users are ignored, so viewing someone else's profile never
            // overwrites the session user.
            if (result != null && result.id == Session.getCurrentUserId()) {
                // User change his/her profile (E.g. change school)
                val hasSchoolChange = hasSchoolChange(result)
                // hasSchoolChange must be computed before saving, because it compares the new
                // profile against the one still held in Session.
                Session.saveCurrentUserProfile(result)

                // Notify that school changed
                if (hasSchoolChange) {
                    // Posted only after the new profile is saved, so subscribers reading Session
                    // see the new school.
                    EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                }
            }
        }
    }
}
