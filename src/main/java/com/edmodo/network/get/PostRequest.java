/*
 * Fetches one post by id with a GET to posts/{id}. The single-post variant of PostsParser returns
 * one Post rather than a list.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.PostsParser;

/**
 * Retrieve a single post by id.
 */
public class PostRequest extends ZendmodoRequest<Post> {

    private static final String API_NAME = "posts";

    public PostRequest(int postId, NetworkCallback<Post> callback) {
        super(Method.GET, API_NAME, new PostsParser.PostParser(), callback);
        // The id is added as a path segment, not a query parameter, so post 15 is addressed as
        // posts/15.
        addSegment(postId);
    }
}
