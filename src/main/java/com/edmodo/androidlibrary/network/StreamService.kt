/*
 * Declares the paged home-stream request. Its default query values come from the session's user
 * type and an A/B test flag, and they are evaluated on every call.
 */
package com.edmodo.androidlibrary.network

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.datastructure.stream.StreamItem
import com.edmodo.androidlibrary.network.base.Cache
import com.edmodo.androidlibrary.network.base.PageResult
import com.edmodo.androidlibrary.util.ABTestUtils
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Students get the extra content types, template messages and html template type, while others
 * send null item and template types. Retrofit leaves null query values out of the request. With
 * the default per_page of 5, 19 / 5 + 1 = 4, so teachers with hashtag removal off send
 * include_trending_hashtags=true only for page 4.
 */
interface StreamService {

    // trending hashtags are only requested for the page that holds stream position 19
    @GET("/stream.replies_threaded_json?item_types=message&context=home")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getMainStreamItems(@Query("page") nextPageIndex: Int,
                                   @Query("min_id") minId: Long? = null,
                                   @Query("message_content_types") messageContentTypes: String? = if (Session.isStudent()) "note,poll,timeline_item,app_message" else "note,poll",
                                   @Query("item_types") itemTypes: String? = if (Session.isStudent()) "message,template_message" else null,
                                   @Query("template_types") templateTypes: String? = if (Session.isStudent()) "html" else null,
                                   @Query("per_page") itemsPerPage: Int = 5,
                                   @Query("include_trending_hashtags") includeTrendingHashtag: Boolean? = if (Session.getCurrentUserType() == User.TYPE_TEACHER
                                && !ABTestUtils.isRemoveHashtagFromHomePageEnabled()
                                && nextPageIndex == 19 / itemsPerPage + 1) true else null): PageResult<StreamItem>
}
