/*
 * Builds GET requests on the communities endpoint in two forms. One is paged and scoped to a user,
 * with every community type. The other takes a caller-chosen comma-joined type filter and asks for
 * up to 100 items.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetCommunitiesRequest extends OneAPIRequest<List<Community>> {
    private static final String API_NAME = "communities";
    public static final String TYPE_PUBLISHER_AND_INSTITUTIONAL = "publisher_community,school_community,district_community";
    public static final String TYPE_INSTITUTIONAL = "school_community,district_community";
    /**
     * This holds the same three types as TYPE_PUBLISHER_AND_INSTITUTIONAL.
     */
    private static final String TYPE_ALL_COMMUNITIES = "publisher_community,school_community,district_community";

    /**
     * This paged form always sends all three community types, with user_id and page.
     */
    public GetCommunitiesRequest(NetworkCallbackWithHeaders<List<Community>> callback, long userId, int page) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("types", TYPE_ALL_COMMUNITIES);
        addUrlParam("user_id", userId);
        addUrlParam("page", page);
    }

    /**
     * @param types  Community types, combined with a comma,
     *               e.g. {@link #TYPE_INSTITUTIONAL} or {@link #TYPE_PUBLISHER_AND_INSTITUTIONAL}.
     */
    public GetCommunitiesRequest(String types, NetworkCallback<List<Community>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("types", types);
        // This form sends no page or user_id. Only one page of at most 100 communities is
        // requested.
        addUrlParam("per_page", 100);
    }
}
