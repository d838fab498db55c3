/*
 * Sends a PUT that sets the is_following flag of one topic follower and returns the TopicFollower.
 * The id is formatted into the path and the body is a single-entry map, so no helper method or
 * addSegment call is needed.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.topics.TopicFollower;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.Collections;

public class UpdateTopicFollowerRequest extends OneAPIRequest<TopicFollower> {

    public static final String API_NAME = "topic_followers/%1$s";

    public UpdateTopicFollowerRequest(String id, boolean isFollowing,
                                      NetworkCallback<TopicFollower> requestCallback) {
        // Collections.singletonMap gives an immutable one-entry body. The cast to Object boxes the
        // flag and types the map value as Object, matching the Map<String, Object> bodies built
        // elsewhere.
        super(Method.PUT,
                String.format(API_NAME, id),
                Collections.singletonMap("is_following", (Object) isFollowing),
                requestCallback);
    }

}
