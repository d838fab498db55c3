/*
 * Builds GET requests to the recipients endpoint in two forms: a search with an optional query and
 * type plus optional paging, or a lookup by recipient id and type. The setters add the combined
 * and include_members flags after construction and return the same request, so they can be
 * chained.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class GetRecipientsRequest extends OneAPIRequest<List<BaseRecipient>> {
    private static final String API_NAME = "recipients";

    public GetRecipientsRequest(String query, String type, NetworkCallbackWithHeaders<List<BaseRecipient>> l) {
        super(Method.GET, API_NAME, l);
        // Every search form sends skip_cache. A null or empty query is left out rather than sent
        // blank, and a null type is omitted.
        addUrlParam("skip_cache", true);
        if (!Check.isNullOrEmpty(query)) {
            addUrlParam("query", query);
        }
        if (type != null) {
            addUrlParam("type", type);
        }
    }

    public GetRecipientsRequest(String query, String type, int pageNum, NetworkCallbackWithHeaders<List<BaseRecipient>> l) {
        // Runs the base search constructor first, so page is added after the shared parameters.
        this(query, type, l);
        addUrlParam("page", pageNum);
    }

    public GetRecipientsRequest(String query, String type, int pageNum, int pageSize, NetworkCallbackWithHeaders<List<BaseRecipient>> l) {
        // Same as the paged form, with an explicit per_page added.
        this(query, type, l);
        addUrlParam("page", pageNum);
        addUrlParam("per_page", pageSize);
    }

    /**
     * The id lookup sends no skip_cache and does not check type for null before adding it.
     */
    public GetRecipientsRequest(long id, String type, NetworkCallbackWithHeaders<List<BaseRecipient>> l) {
        super(Method.GET, API_NAME, l);
        addUrlParam("recipient_id", id);
        addUrlParam("type", type);
    }

    public GetRecipientsRequest setCombined(boolean isCombined) {
        addUrlParam("combined", isCombined);
        return this;
    }

    public GetRecipientsRequest setIncludeMembers(boolean includeMembers) {
        addUrlParam("include_members", includeMembers);
        return this;
    }

}
