/*
 * Pages through one user's connections; the caller chooses both the page size and the page number
 * and also receives the response headers.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetConnectionsRequest extends OneAPIRequest<List<Connection>> {

    private static final String API_NAME = "connections";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PER_PAGE = "per_page";
    private static final String KEY_PAGE = "page";
    /**
     * Unlike the query keys above, this is the name of a response header, and it is the only
     * public constant here.
     */
    public static final String KEY_TOTAL_COUNT = "X-Total-Count";


    public GetConnectionsRequest(NetworkCallbackWithHeaders<List<Connection>> callback,
                                 long userId, int size, int pageNum) {
        super(Method.GET, API_NAME, callback);

        addUrlParam(KEY_USER_ID, userId);
        // size is sent as per_page and pageNum as page.
        addUrlParam(KEY_PER_PAGE, size);
        addUrlParam(KEY_PAGE, pageNum);
    }
}
