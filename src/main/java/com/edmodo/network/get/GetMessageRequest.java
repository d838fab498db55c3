/*
 * Builds a GET request for one message together with its threaded replies, parsed by MessageParser
 * into a Message.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.stream.MessageParser;
import com.edmodo.network.OneAPIRequest;

/**
 * Gets a single message and its replies (if any)
 */
public class GetMessageRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";
    private static final String THREADED_REPLIES_SUFFIX = ".replies_threaded_json";

    public GetMessageRequest(long messageId, BaseNetworkCallback<Message> callback) {
        super(Method.GET, API_NAME, new MessageParser(), callback);

        // The suffix is joined to the ID as one segment. For example, message 42 becomes the
        // single segment 42.replies_threaded_json, not two segments.
        String messageAndRepliesSegment = String.valueOf(messageId) + THREADED_REPLIES_SUFFIX;
        addSegment(messageAndRepliesSegment);
    }
}
