/*
 * Sends a PUT for one topic whose body holds only the is_following flag, and parses the reply as a
 * TopicFollower for the callback.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.topics.TopicFollower;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.Collections;

public class UpdateTopicFollowerRequest extends OneAPIRequest<TopicFollower> {

    /**
     * The topic id replaces %1$s, so topic id "42" gives the path "topic_followers/42".
     */
    public static final String API_NAME = "topic_followers/%1$s";

    public UpdateTopicFollowerRequest(String topicId, boolean isFollowing, NetworkCallback<TopicFollower> callback) {
        super(Method.PUT, String.format(API_NAME, topicId), Collections.<String, Object>singletonMap("is_following", isFollowing), callback);
    }
}
