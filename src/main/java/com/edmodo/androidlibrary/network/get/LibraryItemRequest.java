package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class LibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {
    private static final String API_NAME = "library_items";

    public LibraryItemRequest(long libraryItemId, NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.GET, API_NAME, callback);
        // The id is narrowed to int, so any id above Integer.MAX_VALUE wraps around and builds a
        // path for a different item.
        addSegment(Long.valueOf(libraryItemId).intValue());
    }
}
