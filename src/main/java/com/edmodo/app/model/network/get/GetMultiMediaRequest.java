/*
 * Builds a paged GET request for the multimedia items of one category. The type is fixed to gif
 * and the page size to 30.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetMultiMediaRequest extends OneAPIRequest<List<MultiMedia>> {

    private static final String API_NAME = "multimedia_items";
    private static final String TYPE = "gif";
    private static final int PER_PAGE = 30;

    /**
     * Sends the caller's page number unchanged, alongside the fixed per_page and type values.
     */
    public GetMultiMediaRequest(int categoryId, int page, NetworkCallbackWithHeaders<List<MultiMedia>> l) {
        super(Method.GET, API_NAME, l);

        addUrlParam("category_id", categoryId);
        addUrlParam("page", page);
        addUrlParam("per_page", PER_PAGE);
        addUrlParam("type", TYPE);
    }

}
