/*
 * Fetches one topic follower by id, formatting the id into the path template so the request
 * targets topic_followers/{id}.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.topics.TopicFollower;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Request to obtain a specific topic follower/
 */
public class GetTopicFollowerRequest extends OneAPIRequest<TopicFollower> {

    /**
     * The %1$s slot takes the first argument passed to String.format.
     */
    public static final String API_NAME = "topic_followers/%1$s";

    public GetTopicFollowerRequest(String topicFollowerId, NetworkCallback<TopicFollower> callback) {
        super(Method.GET, String.format(API_NAME, topicFollowerId), callback);
    }

}
