/*
 * Loads the replies to one post with a GET to replies, identified by post id. RepliesParser turns
 * the response into the list given to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.postsstream.Reply;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.RepliesParser;

import java.util.List;

/**
 * class to retrieve set of unique replies
 * <p/>
 * Required parameters
 * post_id
 */
public class RepliesRequest extends ZendmodoRequest<List<Reply>> {
    private static final String API_NAME = "replies";

    private static final String POST_ID = "post_id";

    public RepliesRequest(int postId, NetworkCallback<List<Reply>> callback) {
        super(Method.GET, API_NAME, new RepliesParser(), callback);
        // post_id is the endpoint's only required parameter and is always sent, so each request
        // covers exactly one post.
        addUrlParam(POST_ID, postId);
    }
}
