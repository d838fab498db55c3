/*
 * Builds the GET for a page of posts from the v2.5 posts endpoint. Filters, paging and reply
 * inclusion are all optional. Builder collects the values with -1 or null meaning unset, and the
 * private constructor turns each set value into one URL parameter. Newer-than and older-than
 * paging are mutually exclusive. Builder rejects the second one set, and the constructor checks
 * again.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.PostsParser;
import com.edmodo.util.lang.TypeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * class to retrieve set of unique posts.
 * <p>
 * PARAMETERS
 *   newer_than_id
     older_than_id
     show_all_recipients
     limit
     message_type
     fields (replies)
     group_id
 * <p>
 * newer_than_id and older_than_id cannot be used together.
 */
public class PostsRequest extends ZendmodoRequest<List<Post>> {
    private static final String API_NAME = "posts";

    private static final String NEWER_THAN_ID = "newer_than_id";
    private static final String OLDER_THAN_ID = "older_than_id";
    private static final String SHOW_ALL_RECIPIENTS = "show_all_recipients";
    private static final String LIMIT = "limit";
    private static final String GROUP_ID = "group_id";
    private static final String FILTER_TYPE = "message_type";
    private static final String FIELDS = "fields";
    private static final String REPLIES = "replies";

    public PostsRequest(NetworkCallback<List<Post>> callback) {
        super(Method.GET, API_NAME, new PostsParser(), callback);
    }

    /**
     * Private, so the only way to set filters is through Builder. The public constructor sends a
     * request with no parameters at all.
     */
    private PostsRequest(NetworkCallback<List<Post>> callback,
                         Post.PostType filterType,
                         int groupId,
                         int latestPostId,
                         int oldestPostId,
                         int limit,
                         boolean shouldGetReplies) {
        super(Method.GET, API_NAME, new PostsParser(), callback);

        // Repeats Builder's rule, since both ids being set would ask the server to page in two
        // directions at once.
        if (latestPostId != -1 && oldestPostId != -1) {
            throw new IllegalArgumentException("Request cannot contain both the newer_than_id and older_than_id. It must be either or.");
        }

        // Asking for a group's posts always also turns on show_all_recipients. The two parameters
        // are never sent apart.
        if (groupId != -1) {
            addUrlParam(GROUP_ID, groupId);
            addUrlParam(SHOW_ALL_RECIPIENTS, TypeUtil.convertToSqlBoolean(true));
        }

        // Newer-than fetches posts after latestPostId, for example to refresh the top of a stream.
        // The older-than branch below pages downwards.
        if (latestPostId != -1) {
            addUrlParam(NEWER_THAN_ID, latestPostId);
        }

        if (oldestPostId != -1) {
            addUrlParam(OLDER_THAN_ID, oldestPostId);
        }

        if (limit != -1) {
            addUrlParam(LIMIT, limit);
        }

        if (shouldGetReplies) {
            addUrlParam(FIELDS, REPLIES);
        }

        // The post type is sent as its toString() value. Renaming an enum constant therefore
        // changes what the server receives.
        if (filterType != null) {
            addUrlParam(FILTER_TYPE, filterType.toString());
        }
    }

    /**
     * Overrides the base class's API version for this request only, so posts are fetched from
     * v2.5.
     */
    @Override
    @NotNull
    protected String getApiVersion() {
        return "v2.5";
    }

    /**
     * Every numeric field defaults to -1 and filterType defaults to null, which the constructor
     * reads as "do not send".
     */
    public static class Builder {
        private NetworkCallback<List<Post>> callback;
        private Post.PostType filterType;
        private int groupId = -1;
        private int latestPostId = -1;
        private int oldestPostId = -1;
        private int limit = -1;
        private boolean shouldGetReplies = false;

        public Builder setCallback(NetworkCallback<List<Post>> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Fails as soon as both ids would be set. Calling it with -1 is always allowed, and this
         * is how a previously set latest id is cleared.
         */
        public Builder setLatestPostId(int postId) {
            if (postId != -1 && oldestPostId != -1) {
                throw new IllegalArgumentException("Request cannot contain both the newer_than_id and older_than_id. It must be either or.");
            }

            this.latestPostId = postId;
            return this;
        }

        /**
         * Mirror of setLatestPostId. To switch from newer-than to older-than paging, first reset
         * the latest id to -1.
         */
        public Builder setOldestPostId(int postId) {
            if (postId != -1 && latestPostId != -1) {
                throw new IllegalArgumentException("Request cannot contain both the newer_than_id and older_than_id. It must be either or.");
            }

            this.oldestPostId = postId;
            return this;
        }

        public Builder setFilterType(Post.PostType type) {
            this.filterType = type;
            return this;
        }

        public Builder setGroupId(int id) {
            this.groupId = id;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setShouldGetReplies(boolean shouldGetReplies) {
            this.shouldGetReplies = shouldGetReplies;
            return this;
        }

        /**
         * The constructor runs the mutual-exclusion check again, though Builder's setters already
         * prevent both ids from being set.
         */
        public PostsRequest build() {
            return new PostsRequest(callback, filterType, groupId, latestPostId, oldestPostId, limit, shouldGetReplies);
        }
    }
}
