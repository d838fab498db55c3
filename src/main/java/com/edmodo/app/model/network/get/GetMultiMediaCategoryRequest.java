/*
 * Builds a GET request to the multimedia_item_categories endpoint and delivers the parsed list of
 * categories to the given callback. It adds no parameters.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetMultiMediaCategoryRequest extends OneAPIRequest<List<MultiMediaCategory>> {

    private static final String API_NAME = "multimedia_item_categories";

    public GetMultiMediaCategoryRequest(NetworkCallbackWithHeaders<List<MultiMediaCategory>> l) {
        super(Method.GET, API_NAME, l);
    }
}
