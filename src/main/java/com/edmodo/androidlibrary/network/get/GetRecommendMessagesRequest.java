/*
 * Builds a parameterless GET to messages/recommend that returns a list of Message.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

/**
 * Returns a list of recommended {@link Message}s.
 */
public class GetRecommendMessagesRequest extends OneAPIRequest<List<Message>> {

    private static final String API_NAME = "messages/" + "recommend";

    public GetRecommendMessagesRequest(NetworkCallbackWithHeaders<List<Message>> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
