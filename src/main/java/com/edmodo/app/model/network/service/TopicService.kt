/*
 * Declares the topic endpoints: one topic by id, reading or setting whether the user follows a
 * topic by name, and paged lists of followed, popular and recommended topics.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.topics.TopicFollower
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface TopicService {

    @GET(url = "/topics/{topic_id}")
    fun getTopic(@Path topicId: Long): Topic

    @GET(url = "/topic_followers/{topic_name}")
    fun getTopicFollower(@Path topicName: String): TopicFollower

    @PUT(url = "/topic_followers/{topic_name}")
    fun updateTopicFollower(@Path topicName: String, @BodyField isFollowing: Boolean): TopicFollower

    /**
     * The list calls share the "hashtags" cache group with forceRequest set, and fixed filters sit
     * in the URL, so a caller giving only page gets 10 followed topics sorted by name.
     */
    @Cache(forceRequest = true, groupName = "hashtags")
    @GET(url = "/topics?following=1")
    fun getFollowedTopics(
            @Query page: Int,
            @Query perPage: Int = 10,
            @Query sortBy: String = "name"): PageResult<Topic>

    @Cache(forceRequest = true, groupName = "hashtags")
    @GET(url = "/topics?sort_by=follower_count&sort_direction=descending")
    fun getPopularTopics(
            @Query page: Int,
            @Query perPage: Int = 10): PageResult<Topic>

    @Cache(forceRequest = true, groupName = "hashtags")
    @GET(url = "/topics/recommended")
    fun getRecommendedTopics(): PageResult<Topic>

}
