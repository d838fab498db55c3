/*
 * Reads announcements one at a time or as a page for a context given by type and id. Also hides an
 * announcement and fetches the recipients it may go to.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AnnouncementsService {

    /**
     * This read and the page read share the "announce" cache group with forceRequest set.
     */
    @Cache(groupName = "announce", forceRequest = true)
    @GET(url = "/announcements/{messageId}")
    fun getAnnouncementById(@Path("messageId") messageId: Long): Announcement

    /**
     * Each page is scoped by context_type and context_id. By default it asks for 10 items,
     * excludes hidden ones and uses filter_role "auto".
     */
    @Cache(groupName = "announce", forceRequest = true)
    @GET(url = "/announcements")
    fun getAnnouncements(@Query("page") page: Int,
                         @Query("context_type") institutionType: String,
                         @Query("context_id") institutionId: Long,
                         @Query("per_page") perPage: Int = 10,
                         @Query("without_hide") withoutHide: Boolean = true,
                         @Query("filter_role") filterRole:String ="auto"
    ): PageResult<Announcement>

    /**
     * Returns the response body as a raw String.
     */
    @PUT(url="/announcements/{messageId}/hide")
    fun hideAnnouncements(@Path("messageId") messageId: Long):String

    /**
     * The recipients come back as an untyped map, so callers must pick out keys and cast values
     * themselves.
     */
    @GET(url = "/announcements/{announcementId}/allowed_recipients")
    fun getAllowedRecipients(@Path("announcementId") announcementId: Long): Map<String,Any?>
}
