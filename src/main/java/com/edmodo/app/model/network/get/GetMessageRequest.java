/*
 * Fetches one message with its threaded replies. It appends the ID with a ".replies_threaded_json"
 * suffix as a path segment; for example, 42 becomes "42.replies_threaded_json".
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetMessageRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public GetMessageRequest(long messageId, NetworkCallbackWithHeaders<Message> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(messageId + ".replies_threaded_json");
    }

}
