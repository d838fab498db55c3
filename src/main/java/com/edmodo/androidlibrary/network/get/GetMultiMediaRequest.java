/*
 * Builds a GET to multimedia_items for one category and page.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

/**
 * Returns a list of {@link MultiMedia} in the system.
 */
public class GetMultiMediaRequest extends OneAPIRequest<List<MultiMedia>> {

    private static final String API_NAME = "multimedia_items";
    /**
     * Page size and type are fixed, so callers choose only the category and the page. For example,
     * category 3, page 2 sends category_id=3, page=2, per_page=30, type=gif.
     */
    private static final int PER_PAGE = 30;
    private static final String TYPE = "gif";

    public GetMultiMediaRequest(int categoryId, int page, NetworkCallbackWithHeaders<List<MultiMedia>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("category_id", categoryId);
        addUrlParam("page", page);
        addUrlParam("per_page", PER_PAGE);
        addUrlParam("type", TYPE);
    }
}
