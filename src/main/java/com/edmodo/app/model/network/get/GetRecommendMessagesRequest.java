/*
 * Builds a GET request with no parameters to messages/recommend. It delivers the parsed list of
 * messages to the given callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetRecommendMessagesRequest extends OneAPIRequest<List<Message>> {
    private static final String API_NAME = "messages/recommend";

    public GetRecommendMessagesRequest(NetworkCallbackWithHeaders<List<Message>> l) {
        super(Method.GET, API_NAME, l);
    }
}
