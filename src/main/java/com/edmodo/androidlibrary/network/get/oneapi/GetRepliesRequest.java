/*
 * Builds a GET request for threaded replies that yields a list of Reply, keyed either by a message
 * id or by a parent reply id. The constructor turns the type code into the query key, then always
 * adds sorting by id, descending, and the page number.
 */
package com.edmodo.androidlibrary.network.get.oneapi;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

public class GetRepliesRequest extends OneAPIRequest<List<Reply>> {

    private static final String API_NAME = "replies.replies_threaded_json";

    public static final int TYPE_MESSAGE_ID = 0;
    public static final int TYPE_PARENT_REPLY_ID = 1;

    public GetRepliesRequest(int type, long baseId, int page, NetworkCallback<List<Reply>> callback) {
        super(Method.GET, API_NAME, callback);

        String key = null;

        switch (type) {
            case TYPE_MESSAGE_ID:
                key = "message_id";
                break;
            case TYPE_PARENT_REPLY_ID:
                key = "parent_reply_id";
                break;
            default:
                // An unknown type is passed to the exception log rather than thrown, so the
                // request is still built, but without any id parameter.
                ExceptionLogUtil.log(new IllegalArgumentException(GetRepliesRequest.class.getName()
                        + " illegal baseIdType: " + type));
                break;
        }

        if (key != null) {
            addUrlParam(key, baseId);
        }

        addUrlParam("sort", "id");
        addUrlParam("sort_direction", "descending");
        addUrlParam("page", page);
    }
}
