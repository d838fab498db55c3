/*
 * Builds the GET that loads the posts of one community, choosing the endpoint from the community's
 * concrete type. Builder collects the callback, the community, a replies flag and the paging
 * values, then picks the endpoint name in build(). The constructor uses the same type checks to
 * decide how the community is identified. Publisher and subject communities are sent by name and
 * school and district communities by id. The value -1 in limit or oldestPostId means the matching
 * parameter is left out.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.communities.Community;
import com.edmodo.datastructures.communities.District;
import com.edmodo.datastructures.communities.Publisher;
import com.edmodo.datastructures.communities.School;
import com.edmodo.datastructures.communities.Subject;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.PostsParser;
import com.edmodo.util.lang.TypeUtil;

import java.util.List;

/**
 * class to retrieve the posts of a community
 * <p/>
 * Endpoints:
 * schoolcommunitymessages
 * districtcommunitymessages
 * publishercommunitymessages
 * subjectcommunitymessages
 * <p/>
 * School and district communities are addressed by id, publisher and subject
 * communities by the community_name parameter.
 */
public class CommunityPostsRequest extends ZendmodoRequest<List<Post>> {

    /**
     * Parameter that carries a publisher's or subject's API name in place of an id.
     */
    private static final String COMMUNITY_NAME = "community_name";

    private static final String DISTRICT_COMMUNITY_API_NAME = "districtcommunitymessages";
    private static final String FIELDS = "fields";
    private static final String GET_ALL_MESSAGES = "get_all_messages";
    private static final String MAX_MESSAGES = "max_messages";
    /**
     * Server-side name for the id of the oldest post already shown, used to page back past it.
     */
    private static final String OLDEST_POST_ID = "current_last_msg_id";
    private static final String PUBLISHER_COMMUNITY_API_NAME = "publishercommunitymessages";
    private static final String REPLIES = "replies";
    private static final String SCHOOL_COMMUNITY_API_NAME = "schoolcommunitymessages";
    private static final String SUBJECT_COMMUNITY_API_NAME = "subjectcommunitymessages";

    /**
     * Package-private, so callers outside this package go through Builder, which pairs the
     * endpoint with the community type. apiName is checked before community because build() leaves
     * apiName null when no community is set. A null community therefore fails with the "community
     * name" message.
     */
    CommunityPostsRequest(String apiName,
                          NetworkCallback<List<Post>> callback,
                          Community community,
                          boolean shouldGetReplies,
                          int limit,
                          int oldestPostId) {
        // super must come first in Java, so the checks below run only after the base request has
        // been created with the given apiName.
        super(Method.GET, apiName, new PostsParser(), callback);

        if (apiName == null) {
            throw new IllegalArgumentException("Must provide community name.");
        }

        if (community == null) {
            throw new IllegalArgumentException("Must provide community.");
        }

        // A community of none of these four types gets neither a name parameter nor an id segment.
        // Such a community never reaches here through Builder, whose null apiName makes the check
        // above throw first.
        if (community instanceof Publisher || community instanceof Subject) {
            addUrlParam(COMMUNITY_NAME, community.getCommunityApiName());
        } else if (community instanceof School || community instanceof District) {
            addSegment(community.getId());
        }

        // All messages are always requested. The flag is encoded by TypeUtil's SQL-boolean
        // conversion rather than sent as a Java boolean.
        addUrlParam(GET_ALL_MESSAGES, TypeUtil.convertToSqlBoolean(true));

        if (shouldGetReplies) {
            addUrlParam(FIELDS, REPLIES);
        }

        // -1 is the "not set" marker shared with Builder's defaults. Setting the limit to 20 sends
        // max_messages=20, and leaving it sends nothing.
        if (limit != -1) {
            addUrlParam(MAX_MESSAGES, limit);
        }

        if (oldestPostId != -1) {
            addUrlParam(OLDEST_POST_ID, oldestPostId);
        }
    }

    /**
     * Fluent setter chain. Only setCommunity affects which endpoint build() targets, and each
     * setter overwrites the value it sets.
     */
    public static class Builder {

        private NetworkCallback<List<Post>> callback;
        private Community community;
        private boolean shouldGetReplies;
        /**
         * Both paging values start at -1 so that an unset value is dropped by the constructor.
         */
        private int limit = -1;
        private int oldestPostId = -1;

        public Builder setCallback(NetworkCallback<List<Post>> callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCommunity(Community community) {
            this.community = community;
            return this;
        }

        public Builder setShouldGetReplies(boolean shouldGetReplies) {
            this.shouldGetReplies = shouldGetReplies;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setOldestPostId(int oldestPostId) {
            this.oldestPostId = oldestPostId;
            return this;
        }

        /**
         * The instanceof order matters only if one community type extends another. An unrecognised
         * or null community leaves apiName null, and the constructor then throws
         * IllegalArgumentException.
         */
        public CommunityPostsRequest build() {
            String apiName = null;

            if (community instanceof Subject) {
                apiName = SUBJECT_COMMUNITY_API_NAME;
            } else if (community instanceof Publisher) {
                apiName = PUBLISHER_COMMUNITY_API_NAME;
            } else if (community instanceof District) {
                apiName = DISTRICT_COMMUNITY_API_NAME;
            } else if (community instanceof School) {
                apiName = SCHOOL_COMMUNITY_API_NAME;
            }

            return new CommunityPostsRequest(apiName, callback, community, shouldGetReplies, limit, oldestPostId);
        }
    }
}
