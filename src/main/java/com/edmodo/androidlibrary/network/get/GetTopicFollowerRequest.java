/*
 * Fetches one topic follower record by formatting the follower id into the "topic_followers/{id}"
 * path and sending a GET with no parameters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.topics.TopicFollower;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetTopicFollowerRequest extends OneAPIRequest<TopicFollower> {

    public static final String API_NAME = "topic_followers/%1$s";

    public GetTopicFollowerRequest(String followerId, NetworkCallback<TopicFollower> callback) {
        super(Method.GET, String.format(API_NAME, followerId), callback);
    }

}
