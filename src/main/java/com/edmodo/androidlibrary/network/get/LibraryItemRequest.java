/*
 * Fetches a single library item with a GET on library_items/{id}.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class LibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {
    private static final String API_NAME = "library_items";

    public LibraryItemRequest(long libraryItemId, NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.GET, API_NAME, callback);
        // The item id is added as a path segment after the API name.
        addSegment(libraryItemId);
    }
}
