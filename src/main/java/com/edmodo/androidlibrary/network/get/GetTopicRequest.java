/*
 * Fetches a single topic by formatting its numeric id into the "topics/{id}" path of a GET
 * request.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetTopicRequest extends OneAPIRequest<Topic> {

    public static final String API_NAME = "topics/%1$s";

    public GetTopicRequest(long topicId, NetworkCallback<Topic> callback) {
        super(Method.GET, String.format(API_NAME, topicId), callback);
    }

}
