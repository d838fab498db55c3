/*
 * Lists message recipients from the recipients endpoint, 20 per page. The callback-only
 * constructor sets the page size, and the other two build on it, adding either a type and page or
 * a search query with an optional type.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.recipients.RecipientsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class RecipientsRequest extends OneAPIRequest<List<BaseRecipient>> {

    private static final String API_NAME = "recipients";

    public RecipientsRequest(BaseNetworkCallback<List<BaseRecipient>> callback) {
        super(Method.GET, API_NAME, new RecipientsParser(), callback);
        addUrlParam("per_page", 20);
    }

    public RecipientsRequest(String type, int page, BaseNetworkCallback<List<BaseRecipient>> callback) {
        this(callback);
        addUrlParam("type", type);
        addUrlParam("page", page);
    }

    /**
     * The search form sends no page parameter.
     */
    public RecipientsRequest(String query, String type, BaseNetworkCallback<List<BaseRecipient>> callback) {
        this(callback);
        addUrlParam("query", query);
        // A null type is left out, so the search is not restricted by type.
        if (type != null) {
            addUrlParam("type", type);
        }
    }
}
