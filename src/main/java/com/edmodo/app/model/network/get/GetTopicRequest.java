/*
 * Fetches one topic by its numeric id, which String.format writes into the topics/{id} path before
 * the base request is built.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Request to obtain a specific topic
 */
public class GetTopicRequest extends OneAPIRequest<Topic> {

    public static final String API_NAME = "topics/%1$s";

    public GetTopicRequest(long topicId, NetworkCallback<Topic> callback) {
        super(Method.GET, String.format(API_NAME, topicId), callback);
    }

}
