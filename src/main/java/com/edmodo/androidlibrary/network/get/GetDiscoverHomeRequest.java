/*
 * Fetches the discover home rows and always sends row_size as DEFAULT_ROW_SIZE, which is 8; the
 * constant is public, so outside code can read the same size.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetDiscoverHomeRequest
        extends OneAPIRequest<List<DiscoverHome>> {

    private static final String API_NAME = "discover_home";

    public static final int DEFAULT_ROW_SIZE = 8;

    public GetDiscoverHomeRequest(NetworkCallbackWithHeaders<List<DiscoverHome>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("row_size", DEFAULT_ROW_SIZE);
    }
}
