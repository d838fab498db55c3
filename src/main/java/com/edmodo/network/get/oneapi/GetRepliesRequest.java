/*
 * Fetches the threaded replies under either a message or a parent reply, as chosen by baseIdType.
 * The replies are requested in descending id order and parsed into a list of Reply.
 */
package com.edmodo.network.get.oneapi;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.stream.RepliesParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetRepliesRequest extends OneAPIRequest<List<Reply>> {

    /**
     * The only accepted values for baseIdType; each selects the URL key that carries
     * baseResourceId.
     */
    public static final int TYPE_MESSAGE_ID = 0;
    public static final int TYPE_PARENT_REPLY_ID = 1;

    private static final String API_NAME = "replies.replies_threaded_json";

    public GetRepliesRequest(int baseIdType, long baseResourceId,
                             NetworkCallback<List<Reply>> callback) {

        super(Method.GET, API_NAME, new RepliesParser(), callback);

        String baseIdTypeKey;
        // Any other value throws before a parameter is added. For example, type 1 with id 42 sends
        // parent_reply_id=42.
        switch (baseIdType) {
            case TYPE_MESSAGE_ID:
                baseIdTypeKey = "message_id";
                break;
            case TYPE_PARENT_REPLY_ID:
                baseIdTypeKey = "parent_reply_id";
                break;
            default:
                throw new IllegalArgumentException("illegal baseIdType: " + baseIdType);
        }
        addUrlParam(baseIdTypeKey, baseResourceId);
        addUrlParam("sort", "id");
        addUrlParam("sort_direction", "descending");
    }

}
