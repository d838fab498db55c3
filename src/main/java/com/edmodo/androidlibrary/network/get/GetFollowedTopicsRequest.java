/*
 * Builds GET requests to "topics" limited to topics the user follows (following=1). Callers must
 * use the static factories, because the constructor is private. Every factory sorts by "name" and
 * only the page and page size vary.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class GetFollowedTopicsRequest extends OneAPIRequest<List<Topic>> {

    private static final String API_NAME = "topics";

    /**
     * Always asks for the first page, with 5 topics.
     */
    public static GetFollowedTopicsRequest slidingMenuFollowed(
            NetworkCallbackWithHeaders<List<Topic>> listener) {
        int page = 1;
        return new GetFollowedTopicsRequest(page, 5, "name", listener);
    }

    public static GetFollowedTopicsRequest followed(int page,
            NetworkCallbackWithHeaders<List<Topic>> listener) {
        // When no size is given, 30 topics are requested per page.
        int perPage = 30;
        return new GetFollowedTopicsRequest(page, perPage, "name", listener);
    }

    public static GetFollowedTopicsRequest followed(int page, int perPage,
            NetworkCallbackWithHeaders<List<Topic>> listener) {
        return new GetFollowedTopicsRequest(page, perPage, "name", listener);
    }

    private GetFollowedTopicsRequest(int page, int perPage, String sortBy,
            NetworkCallbackWithHeaders<List<Topic>> listener) {
        super(Method.GET, API_NAME, listener);
        addUrlParam("following", 1);
        addUrlParam("page", page);
        // A perPage of 0 or less leaves per_page out entirely. Likewise, a null or empty sortBy
        // leaves out sort_by.
        if (perPage > 0) {
            addUrlParam("per_page", perPage);
        }
        if (!Check.isNullOrEmpty(sortBy)) {
            addUrlParam("sort_by", sortBy);
        }
    }
}
