/*
 * Declares topic lookups: recommended, popular, followed, by hashtags and by id. The three list
 * calls are cached under the shared hashtags group. Their sorting and the following filter are
 * fixed in the URLs.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface TopicsService {
    @Cache(groupName = "hashtags", forceRequest = true)
    @GET(url = "/topics/recommended")
    fun getRecommendedTopics(): PageResult<Topic>

    @Cache(groupName = "hashtags", forceRequest = true)
    @GET(url = "/topics?sort_by=follower_count&sort_direction=descending")
    fun getPopularTopics(
        @Query page: Int,
        @Query perPage: Int = 10
    ): PageResult<Topic>

    /**
     * The following=1 filter in the URL limits results to followed topics, and sortBy defaults to
     * name.
     */
    @Cache(groupName = "hashtags", forceRequest = true)
    @GET(url = "/topics?following=1")
    fun getFollowedTopics(
        @Query page: Int,
        @Query perPage: Int = 10,
        @Query sortBy:String = "name"
    ): PageResult<Topic>

    /**
     * Hashtags is passed as a single string. This call and getTopicById carry no Cache annotation.
     */
    @GET(url = "/topics")
    fun getTopics(
        @Query hashtags:String
    ): PageResult<Topic>

    @GET(url = "/topics/{topicId}")
    fun getTopicById(@Path topicId: Long): Topic
}
