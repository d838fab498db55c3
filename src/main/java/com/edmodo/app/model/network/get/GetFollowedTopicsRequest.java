/*
 * Builds GET requests for topics the user follows. Only the static factories can create them, and
 * every factory sorts by name. The private constructor always adds following=1 and the page, and
 * adds per_page and sort_by only when they carry a value.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class GetFollowedTopicsRequest extends OneAPIRequest<List<Topic>> {
    private static final String API_NAME = "topics";

    /**
     * Asks for the first page with five topics, sorted by name.
     */
    public static GetFollowedTopicsRequest slidingMenuFollowed(final NetworkCallbackWithHeaders<List<Topic>> callback) {
        return new GetFollowedTopicsRequest(1, 5, "name", callback);
    }

    public static GetFollowedTopicsRequest followed(final int page, final NetworkCallbackWithHeaders<List<Topic>> callback) {
        // Uses a fixed page size of 30.
        return new GetFollowedTopicsRequest(page, 30, "name", callback);
    }

    public static GetFollowedTopicsRequest followed(final int page, final int perPage, final NetworkCallbackWithHeaders<List<Topic>> callback) {
        return new GetFollowedTopicsRequest(page, perPage, "name", callback);
    }

    private GetFollowedTopicsRequest(final int page, final int perPage, String sortBy,
                                     final NetworkCallbackWithHeaders<List<Topic>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("following", 1);
        addUrlParam("page", page);

        // A perPage of zero or less omits per_page, so the server's default page size applies.
        if (perPage > 0) {
            addUrlParam("per_page", perPage);
        }

        // Every factory passes "name", so this check only matters for a new caller.
        if (!Check.isNullOrEmpty(sortBy)) {
            addUrlParam("sort_by", sortBy);
        }
    }
}
