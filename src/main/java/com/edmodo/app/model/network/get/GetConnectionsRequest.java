/*
 * Lists one user's connections page by page, with the response headers handed to the callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetConnectionsRequest extends OneAPIRequest<List<Connection>> {

    /**
     * Header key made public so callers can look it up in the headers map their callback receives.
     */
    public static final String KEY_TOTAL_COUNT = "X-Total-Count";
    private static final String API_NAME = "connections";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PER_PAGE = "per_page";
    private static final String KEY_PAGE = "page";

    /**
     * Page size comes before the page number. For example, (cb, 7, 20, 2) asks for page 2 of user
     * 7 with 20 per page.
     */
    public GetConnectionsRequest(
            NetworkCallbackWithHeaders<List<Connection>> callback,
            long userId,
            int pageSize, int page) {
        super(Method.GET, API_NAME, callback);

        addUrlParam(KEY_USER_ID, userId);
        addUrlParam(KEY_PER_PAGE, pageSize);
        addUrlParam(KEY_PAGE, page);
    }

}
