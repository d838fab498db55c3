/*
 * Builds a plain GET to multimedia_item_categories with no path segments or URL parameters. The
 * response is typed as a list of MultiMediaCategory.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

/**
 * Returns a list of {@link MultiMediaCategory} in the system.
 */
public class GetMultiMediaCategoryRequest extends OneAPIRequest<List<MultiMediaCategory>> {

    private static final String API_NAME = "multimedia_item_categories";

    public GetMultiMediaCategoryRequest(
        NetworkCallbackWithHeaders<List<MultiMediaCategory>> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
