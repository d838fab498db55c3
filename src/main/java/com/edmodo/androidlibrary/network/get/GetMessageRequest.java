/*
 * Builds a GET to messages for one message. The path segment is the id followed by
 * ".replies_threaded_json", so id 42 gives "42.replies_threaded_json".
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetMessageRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public GetMessageRequest(long messageId, NetworkCallbackWithHeaders<Message> callback) {
        super(Method.GET, API_NAME, callback);

        addSegment(messageId + ".replies_threaded_json");
    }
}
