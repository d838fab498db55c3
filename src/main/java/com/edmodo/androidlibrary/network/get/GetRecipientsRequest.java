/*
 * Builds GETs to recipients. The three-argument search constructor sets skip_cache=true plus
 * optional query and type. The paged constructors chain to it and then add page, or page and
 * per_page. The group constructor instead sets recipient_id and type without skip_cache.
 * setCombined and setIncludeMembers add more parameters to the same request and return it for
 * chaining.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

/**
 * Returns a list of {@link BaseRecipient}s based on the search criteria.
 */
public class GetRecipientsRequest extends OneAPIRequest<List<BaseRecipient>> {

    private static final String API_NAME = "recipients";

    public GetRecipientsRequest(String searchQuery, String type, int page,
        NetworkCallbackWithHeaders<List<BaseRecipient>> callback) {
        // Delegates so the search parameters are set before page is appended.
        this(searchQuery, type, callback);
        addUrlParam("page", page);
    }

    public GetRecipientsRequest(String searchQuery, String type, int page, int perPage,
        NetworkCallbackWithHeaders<List<BaseRecipient>> callback) {
        this(searchQuery, type, callback);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
    }

    public GetRecipientsRequest(String searchQuery,
        String type, NetworkCallbackWithHeaders<List<BaseRecipient>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("skip_cache", true);
        // query is dropped when it is null or empty. type is dropped only when it is null, so an
        // empty type string is still sent.
        if (!Check.isNullOrEmpty(searchQuery)) addUrlParam("query", searchQuery);
        if (type != null) addUrlParam("type", type);
    }

    /**
     * Does not chain to the search constructor, so skip_cache and query are never added on this
     * path.
     */
    public GetRecipientsRequest(long groupId, String type,
        NetworkCallbackWithHeaders<List<BaseRecipient>> callback) {
            super(Method.GET, API_NAME, callback);
            addUrlParam("recipient_id", groupId);
            addUrlParam("type", type);
    }

    /**
     * Adds combined and returns this, so calls can be chained after construction.
     */
    public GetRecipientsRequest setCombined(boolean combined) {
        addUrlParam("combined", combined);
        return this;
    }

    public GetRecipientsRequest setIncludeMembers(boolean includeMembers) {
        addUrlParam("include_members", includeMembers);
        return this;
    }
}
