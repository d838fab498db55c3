/*
 * Reads and sets whether the user follows a topic. The topic is addressed by its name in the path
 * rather than by a numeric id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.topics.TopicFollower
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface TopicFollowersService {

    @GET(url = "/topic_followers/{topicName}")
    fun getTopicFollowerByName(@Path topicName: String): TopicFollower

    /**
     * Sends only the new follow flag and returns the updated follower record.
     */
    @PUT(url = "/topic_followers/{topicName}")
    fun updateTopicFollower(
        @Path topicName: String,
        @BodyField isFollowing: Boolean
    ): TopicFollower
}
