/*
 * Fetches one library item by its id, which is appended as a path segment after library_items. The
 * callback receives the parsed item.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class LibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {
    private static final String API_NAME = "library_items";

    public LibraryItemRequest(long libraryItemId,
                              NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.GET, API_NAME, callback);

        addSegment(libraryItemId);
    }
}
