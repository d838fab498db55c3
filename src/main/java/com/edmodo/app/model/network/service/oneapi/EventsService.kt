/*
 * Declares the event calls, covering create, read, update and delete, plus the paged community
 * events listing. Create and update send every event setting as body fields under the "event."
 * prefix and return the saved Event; delete returns nothing. The community listing takes six
 * optional institution ID filters, which the getCommunityEvents extension in EventsServiceKt fills
 * in according to the community type.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

interface EventsService {
    @GET(url = "/events/{eventId}")
    fun getEventById(@Path eventId: Long): Event

    /**
     * BodyFieldPrefix places "event." before each body field name; includesLecture is the only
     * nullable field in this call.
     */
    @BodyFieldPrefix(name = "event.")
    @POST(url = "/events")
    fun createEvent(@BodyField title: String,
                    @BodyField description: String,
                    @BodyField startsAt: Date,
                    @BodyField endsAt: Date,
                    @BodyField recipients: RecipientParams,
                    @BodyField includesLecture: Boolean?,
                    @BodyField resourceType: String,
                    @BodyField meetingSettings: MutableMap<String, Boolean>,
                    @BodyField remindAt: Date,
                    @BodyField recurringSettings: RecurringSettings): Event

    /**
     * Takes the same body fields as createEvent, plus the event ID in the path and a nullable
     * allEvents flag.
     */
    @BodyFieldPrefix(name = "event.")
    @PUT(url = "/events/{eventId}")
    fun updateEvent(@Path eventId: Long,
                    @BodyField title: String,
                    @BodyField description: String,
                    @BodyField startsAt: Date,
                    @BodyField endsAt: Date,
                    @BodyField recipients: RecipientParams,
                    @BodyField includesLecture: Boolean?,
                    @BodyField allEvents: Boolean?,
                    @BodyField resourceType: String,
                    @BodyField meetingSettings: MutableMap<String, Boolean>,
                    @BodyField remindAt: Date,
                    @BodyField recurringSettings: RecurringSettings): Event

    /*
    * @param allEvents delete all recurring events
    * */
    @DELETE(url = "/events/{eventId}")
    fun deleteEventById(@Path eventId: Long,
                        @Query allEvents: Boolean)

    /**
     * The URL itself fixes type=received and sort=start_date, and the annotated parameters are
     * added to those. Each institution filter defaults to null, sortDirection to "descending" and
     * perPage to 5, and results use the "event" cache group with forceRequest set.
     */
    @GET(url = "/events?type=received&sort=start_date")
    @Cache(groupName = "event", forceRequest = true)
    fun getCommunityEvents(@Query page: Int,
                           @Query districts: Long? = null,
                           @Query parentDistricts: Long? = null,
                           @Query publicDistricts: Long? = null,
                           @Query schools: Long? = null,
                           @Query parentSchools: Long? = null,
                           @Query publicSchools: Long? = null,
                           @Query minTime: String? = null,
                           @Query sortDirection: String = "descending",
                           @Query perPage: Int = 5): PageResult<Event>
}
