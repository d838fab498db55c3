/*
 * Fetches the replies to one message from the replies endpoint, sorted by id in ascending order,
 * with an optional max_id filter.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.androidlibrary.datastructure.stream.Reply;

import java.util.List;

public class MessageRepliesRequest extends OneAPIRequest<List<Reply>> {
    public MessageRepliesRequest(long messageId, long maxId,
                                 NetworkCallback<List<Reply>> callback) {
        super(Method.GET, "replies", callback);

        init(messageId, maxId);
    }

    private void init(long messageId, long maxId) {
        addUrlParam("message_id", messageId);
        addUrlParam("sort", "id");
        addUrlParam("sort_direction", "ascending");

        // -1 means no max_id is sent; any other value, including 0, is passed through as given.
        if (maxId != -1) {
            addUrlParam("max_id", maxId);
        }
    }
}
